/*
 * Runs when the picker's second option is chosen, as the gallery counterpart of the camera
 * request. It asks for media read access only, without CAMERA, under a storage policy, and reports
 * to a gallery callback.
 */
package com.valnonix.ai.camera.ui.createedit

import android.Manifest
import android.os.Build
import app.createedit.GalleryPermissionCallback
import app.permission.PermissionBuilder
import app.permission.StoragePermissionRequest as StoragePermissionPolicy
import ui.dialog.PicSelectDialog

class StoragePermissionRequest(private val activity: CreativeEditActivity, private val dialog: PicSelectDialog) : () -> Unit {
    override fun invoke() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // The policy is assigned before request() is called, so it applies to this request.
        val request = PermissionBuilder(activity).permissions(*permissions)
        request.policy = StoragePermissionPolicy
        request.request(GalleryPermissionCallback(activity, dialog))
    }
}
