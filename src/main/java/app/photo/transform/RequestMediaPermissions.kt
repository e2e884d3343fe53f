/*
 * Serves as the action for the dialog's first option. It requests the camera permission plus read
 * permissions for media through PermissionX, choosing the permission names by Android version, and
 * passes the outcome to ExportPermissionCallback. Denials that require the settings screen go
 * through PermissionPolicy.
 */
package app.photo.transform

import android.Manifest
import android.os.Build
import app.policy.PermissionPolicy
import com.permissionx.guolindev.PermissionX
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import ui.dialog.PicSelectDialog

/**
 * 请求媒体选择
 *
 */
class RequestMediaPermissions(val dialog: PicSelectDialog, val activity: TransformImageActivity) :
    () -> Unit {
    /**
     * 请求媒体选择权限
     */
    override fun invoke() {
        // Android 13 (TIRAMISU) and newer use READ_MEDIA_VIDEO and READ_MEDIA_IMAGES in place of
        // the external storage permissions.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.init(activity).permissions(*permissions).apply {
            onForwardToSettings(PermissionPolicy)
        }.request(ExportPermissionCallback(dialog, activity))
    }
}
