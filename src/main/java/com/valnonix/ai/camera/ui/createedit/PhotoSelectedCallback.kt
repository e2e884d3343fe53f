/*
 * Starts an upload task for the selected photos in the activity's lifecycle scope, so the task is
 * cancelled when the activity is destroyed.
 */
package com.valnonix.ai.camera.ui.createedit

import androidx.lifecycle.lifecycleScope
import app.createedit.ImageUploadTask
import app.model.PhotoItem
import kotlinx.coroutines.launch

class PhotoSelectedCallback(private val receiver: CreativeEditActivity) : (List<PhotoItem>) -> Unit {
    override fun invoke(photoItems: List<PhotoItem>) {
        receiver.lifecycleScope.launch(block = ImageUploadTask(photoItems, receiver, null))
    }
}
