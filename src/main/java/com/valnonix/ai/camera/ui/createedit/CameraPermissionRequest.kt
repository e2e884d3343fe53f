/*
 * Runs when the picker dialog's camera option is chosen. It builds a set of camera and media
 * permissions that matches the OS version, attaches a permission policy, and passes the result to
 * a callback that receives both the activity and the dialog.
 */
package com.valnonix.ai.camera.ui.createedit

import android.Manifest
import android.os.Build
import app.createedit.CameraPermissionCallback
import app.permission.PermissionBuilder
import app.policy.PermissionPolicy
import ui.dialog.PicSelectDialog

class CameraPermissionRequest(private val activity: CreativeEditActivity, private val dialog: PicSelectDialog) : () -> Unit {
    override fun invoke() {
        // From Android 13 the separate media-read permissions replace external storage access, so
        // the set depends on the SDK level.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        val request = PermissionBuilder(activity).permissions(*permissions)
        request.policy = PermissionPolicy
        request.request(CameraPermissionCallback(activity, dialog))
    }
}
