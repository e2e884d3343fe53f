package app.photo.transform

import app.media.MediaPicker
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import ui.dialog.PicSelectDialog

/**
 * Like ExportPermissionCallback but opens the gallery picker. A denial leaves the dialog open.
 */
class GalleryPermissionCallback(val dialog: PicSelectDialog, val activity: TransformImageActivity) :
    zf.c_2 {
    override fun a(granted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>) {
        if (granted) {
            // Same mode limits: 10240 for 1 and 12, 8192 for 2 to 7, else 1024.
            MediaPicker.pickGallery(
                dialog,
                when (activity.params.mode) {
                    1 -> 1024 * 10
                    2, 3, 4, 5, 6, 7 -> 1024 * 8
                    12 -> 1024 * 10
                    else -> 1024
                },
                selectedListener = GalleryPhotoSelectedReference(activity)
            )
            dialog.dismiss()
        }
    }
}
