package app.media

import ui.dialog.PicSelectDialog
import java.util.ArrayList

/**
 * 相机与媒体权限申请结果：全部授权后打开选择器并关闭对话框。
 */
class MediaPermissionResultHandler(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : zf.c_2 {
    override fun a(granted: Boolean, list: ArrayList<String>, deniedList: ArrayList<String>) {
        // On denial nothing happens, so the dialog stays open.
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
            // Dismissed only after the camera picker is launched with this dialog.
            fragment.dismiss()
        }
    }
}
