/*
 * Serves as the action for the dialog's second option. It requests only media or storage
 * permissions, without the camera, and passes the result to GalleryPermissionCallback, which opens
 * the gallery picker. Denials that require the settings screen go through
 * StoragePermissionRequest.
 */
package app.photo.transform

import android.Manifest
import android.os.Build
import app.permission.StoragePermissionRequest
import com.permissionx.guolindev.PermissionX
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import ui.dialog.PicSelectDialog

/**
 * 请求存储权限
 *
 */
class RequestStoragePermissions(val dialog: PicSelectDialog, val activity: TransformImageActivity) :
    () -> Unit {
    /**
     * 请求存储选择权限
     */
    override fun invoke() {
        // The version split matches the media request, but CAMERA is left out.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.init(activity).permissions(*permissions).apply {
            onForwardToSettings(StoragePermissionRequest)
        }.request(GalleryPermissionCallback(dialog, activity))
    }
}
