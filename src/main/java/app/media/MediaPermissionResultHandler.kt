/*
 * Receives the result of the RequestMediaPermissions request and, on success, starts the camera
 * picker, whose picks reach the presenter through PicSelectRef.
 */
package app.media

import ui.dialog.PicSelectDialog
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 相机与媒体权限申请结果：全部授权后打开选择器并关闭对话框。
 */
class MediaPermissionResultHandler(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : RequestCallback {
    override fun onResult(granted: Boolean, list: List<String>, deniedList: List<String>) {
        // A denial does nothing and leaves the dialog open.
        if (granted) {
            MediaPicker.pickWithCamera(
                fragment,
                1048576,
                10,
                false,
                null,
                PicSelectRef(presenter),
                252,
            )
            fragment.dismiss()
        }
    }
}
