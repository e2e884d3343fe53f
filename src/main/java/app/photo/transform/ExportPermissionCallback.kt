/*
 * Receives the result of the camera-plus-media permission request. On a grant, it opens the camera
 * picker, routes the picked paths to the activity and closes the source dialog. On a denial, the
 * dialog stays open and nothing happens.
 */
package app.photo.transform

import app.media.MediaPicker
import com.permissionx.guolindev.callback.RequestCallback
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import ui.dialog.PicSelectDialog

/**
 * 媒体权限请求回调
 *
 */
class ExportPermissionCallback(val dialog: PicSelectDialog, val activity: TransformImageActivity) :
    RequestCallback {
    /**
     * 权限请求结果回调
     *
     * @param granted 权限是否已授予
     * @param grantedList 已授予的权限列表
     * @param deniedList 被拒绝的权限列表
     */
    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (granted) {
            MediaPicker.pickWithCamera(
                dialog,
                when (activity.params.mode) {
                    1 -> 1024 * 10
                    2, 3, 4, 5, 6, 7 -> 1024 * 8
                    12 -> 1024 * 10
                    else -> 1024
                },
                onData = PhotoPickerSelectedReference(activity)
            )
            dialog.dismiss()
        }
    }
}
