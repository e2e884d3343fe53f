/*
 * Does the same for the gallery path as the camera callback does for the camera. Once storage
 * permissions are granted, it opens the gallery picker with the same mode-based value, passes the
 * picked paths through GalleryPhotoSelectedReference and dismisses the dialog. A denial does
 * nothing.
 */
package app.photo.transform

import app.media.MediaPicker
import com.permissionx.guolindev.callback.RequestCallback
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import ui.dialog.PicSelectDialog

class GalleryPermissionCallback(val dialog: PicSelectDialog, val activity: TransformImageActivity) :
    RequestCallback {
    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (granted) {
            MediaPicker.pickFromGallery(
                dialog,
                when (activity.params.mode) {
                    1 -> 1024 * 10
                    2, 3, 4, 5, 6, 7 -> 1024 * 8
                    12 -> 1024 * 10
                    else -> 1024
                },
                onData = GalleryPhotoSelectedReference(activity)
            )
            dialog.dismiss()
        }
    }
}
