/*
 * Receives the RequestStoragePermissions result and, on success, opens the gallery picker, with
 * picks routed through PicSelectRefLegacy.
 */
package app.media

import ui.dialog.PicSelectDialog
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 存储权限申请结果：全部授权后打开相册选择器并关闭对话框。
 */
class StoragePermissionResultHandler(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : RequestCallback {
    override fun onResult(granted: Boolean, list: List<String>, deniedList: List<String>) {
        // Any denial does nothing and leaves the dialog open.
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
            fragment.dismiss()
        }
    }
}
