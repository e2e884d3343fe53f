package app.media

import ui.dialog.PicSelectDialog
import java.util.ArrayList

/**
 * 存储权限申请结果：全部授权后打开相册选择器并关闭对话框。
 */
class StoragePermissionResultHandler(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : zf.c_2 {
    override fun a(granted: Boolean, list: ArrayList<String>, deniedList: ArrayList<String>) {
        // On denial nothing happens, so the dialog stays open.
        if (granted) {
            MediaPicker.pickFromGallery(
                fragment,
                1048576,
                10,
                false,
                null,
                PicSelectRefLegacy(presenter),
                124,
            )
            // Dismissed only after the gallery picker is launched with this dialog.
            fragment.dismiss()
        }
    }
}
