/*
 * Opens a picture-source dialog behind the 300 ms tap throttle. The first option asks for camera
 * plus media permissions and the second only for media permissions. Each set depends on the API
 * level: SDK 33 and up use READ_MEDIA_VIDEO and READ_MEDIA_IMAGES in place of external storage
 * read and write. When the callback reports the permissions granted, a size limit is picked from
 * the UI state's transformType. The camera or gallery picker is then started with the activity's
 * onPhotoSelected as its result handler, and the dialog is dismissed.
 */
package app.selectpic

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import app.media.MediaPicker
import app.permission.StoragePermissionRequest
import app.policy.PermissionPolicy
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.valnonix.ai.widget.radiusview.RadiusTextView
import ui.dialog.PicSelectDialog
import yf.a_2
import zf.c_2

class DialogOpenClickListener(
    private val view: RadiusTextView,
    private val activity: SelectPicActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            val dialog = PicSelectDialog()
            // The camera path adds CAMERA to the permission list and assigns
            // PermissionPolicy.INSTANCE to o before calling e with the result callback.
            dialog.onFirstOption = {
                a_2(activity).a(
                    *if (Build.VERSION.SDK_INT >= 33) arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) else arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ).apply { o = PermissionPolicy.INSTANCE }.e(object : c_2 {
                    override fun a(
                        isPermit: Boolean, p: ArrayList<String>, deniedList: ArrayList<String>
                    ) {
                        // When the callback reports isPermit false, nothing happens and the dialog
                        // stays open.
                        if (isPermit) {
                            // transformType 1 or 12 gives 10240, 2 through 7 gives 8192, and any
                            // other value, such as 0 or 9, gives 1024.
                            val maxSize = when (activity.mUiState.transformType) {
                                1 -> 10240
                                2, 3, 4, 5, 6, 7 -> 8192
                                12 -> 10240
                                else -> 1024
                            }
                            // The picker receives the dialog and the chosen limit; the dialog is
                            // dismissed only after the picker call.
                            MediaPicker.pickWithCamera(dialog, maxSize, onData = activity::onPhotoSelected)
                            dialog.dismissDialog()
                        }
                    }
                })
            }
            // This path follows the camera path but leaves out CAMERA and assigns
            // StoragePermissionRequest.INSTANCE to o.
            dialog.onSecondOption = {
                a_2(activity).a(
                    *if (Build.VERSION.SDK_INT >= 33) arrayOf(
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) else arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ).apply { o = StoragePermissionRequest.INSTANCE }.e(object : c_2 {
                    override fun a(
                        isPermit: Boolean, p: ArrayList<String>, deniedList: ArrayList<String>
                    ) {
                        if (isPermit) {
                            // This table repeats the camera path's table, so change both together
                            // to keep the limits the same.
                            val maxSize = when (activity.mUiState.transformType) {
                                1 -> 10240
                                2, 3, 4, 5, 6, 7 -> 8192
                                12 -> 10240
                                else -> 1024
                            }
                            MediaPicker.pickFromGallery(dialog, maxSize, onData = activity::onPhotoSelected)
                            dialog.dismissDialog()
                        }
                    }
                })
            }
            // The dialog is shown with its class name as the tag.
            dialog.e0(activity.p(), PicSelectDialog::class.java.name)
        }
    }
}
