package permission.camera

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Tells why the permissions are asked for, before they are asked again after a denial. */
class CameraPermissionReason(private val message: Int) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, ToastUtils.getString(message), ToastUtils.getString(R.string.permission_allow))
    }

    companion object {
        @JvmField
        val DEFAULT = CameraPermissionReason(R.string.permission_reason_camera)
    }
}
