/*
 * Handles the gallery permission result the same way as the camera path. When granted, it opens
 * the gallery through MediaPicker with uCrop fixed to one 2:3 ratio, hands the pick to a
 * PhotoSelectedRef bound to the activity, and dismisses the dialog.
 */
package app.createedit

import app.media.MediaPicker
import app.permission.PermissionCallback
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import com.valnonix.ai.camera.ui.createedit.PhotoSelectedRef
import ui.dialog.PicSelectDialog

class GalleryPermissionCallback(
    private val activity: CreativeEditActivity,
    private val viewModel: PicSelectDialog
) : PermissionCallback {
    override fun onResult(granted: Boolean, list: ArrayList<String>, deniedList: ArrayList<String>) {
        if (granted) {
            val ui = UCrop.Options()
            ui.optionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
            ui.setAspectRatioOptions(0, AspectRatio("", 2f, 3f))
            val photoSelectedRef = PhotoSelectedRef(activity)
            MediaPicker.openGallery(viewModel,
                0,
                0,
                true,
                ui,
                photoSelectedRef,
                175)
            // Runs as soon as the picker launches, not after a photo returns.
            viewModel.dismissDialog()
        }
    }
}
