package app.policy

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import com.xmhl.photoart.baibian.R
import ui.dialog.PermissionForwardDialog
import util.ToastUtils

/** Camera and photos were denied for good: offers the app's settings, as StoragePermissionRequest does for photos. */
object PermissionPolicy : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        val dialog = PermissionForwardDialog(
            deniedList,
            ToastUtils.getString(R.string.permission_camera_title),
            ToastUtils.getString(R.string.permission_camera_content, ToastUtils.getString(R.string.app_name))
        )
        scope.showForwardToSettingsDialog(dialog)
    }
}
