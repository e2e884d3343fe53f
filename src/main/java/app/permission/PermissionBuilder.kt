package app.permission

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ForwardToSettingsCallback

/**
 * A PermissionX request as the template edit screen writes it: the permissions, the policy that
 * offers the settings for what was denied for good, and the result to [PermissionCallback].
 */
class PermissionBuilder(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()

    var policy: ForwardToSettingsCallback? = null

    fun permissions(vararg permissions: String) = apply { this.permissions = permissions.toList() }

    fun request(callback: PermissionCallback) {
        PermissionX.init(activity).permissions(permissions).apply { policy?.let { onForwardToSettings(it) } }
            .request { granted, grantedList, deniedList -> callback.onResult(granted, ArrayList(grantedList), ArrayList(deniedList)) }
    }
}

/** The result of a [PermissionBuilder] request: whether all were granted, the granted and the denied ones. */
interface PermissionCallback {
    fun onResult(granted: Boolean, list: ArrayList<String>, deniedList: ArrayList<String>)
}
