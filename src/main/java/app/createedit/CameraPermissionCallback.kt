/*
 * Handles the camera permission result. When it is granted, opens the camera through MediaPicker
 * with uCrop options set to a single 2:3 ratio. A PhotoSelectedCallback bound to the activity
 * receives the photo, and then the dialog is dismissed.
 */
package app.createedit

import app.media.MediaPicker
import app.permission.PermissionCallback
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import com.valnonix.ai.camera.ui.createedit.PhotoSelectedCallback
import ui.dialog.PicSelectDialog

class CameraPermissionCallback(
    private val activity: CreativeEditActivity,
    private val viewModel: PicSelectDialog
) : PermissionCallback {
    override fun onResult(granted: Boolean, list: ArrayList<String>, deniedList: ArrayList<String>) {
        // A denial does nothing and leaves the dialog open.
        if (granted) {

            val ui = UCrop.Options()
            ui.optionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
            ui.setAspectRatioOptions(0, AspectRatio("", 2f, 3f))
            val photoSelectedCallback = PhotoSelectedCallback(activity)
            MediaPicker.openCamera(viewModel,
                0,
                0,
                true,
                ui,
                photoSelectedCallback,
                87)

            viewModel.dismissDialog()
        }
    }
}
