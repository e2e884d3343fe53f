/*
 * Launches the upload task for the chosen photos in the activity's lifecycle scope, the same way
 * the selected-photos callback does.
 */
package com.valnonix.ai.camera.ui.createedit

import androidx.lifecycle.lifecycleScope
import app.createedit.ImageUploadTask
import app.model.PhotoItem
import kotlinx.coroutines.launch

class PhotoSelectedRef(private val receiver: CreativeEditActivity) : (List<PhotoItem>) -> Unit {
    override fun invoke(photoItems: List<PhotoItem>) {
        receiver.lifecycleScope.launch(block = ImageUploadTask(photoItems, receiver, null))
    }
}
