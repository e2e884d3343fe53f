/*
 * Handles removal of a photo: a delete task is launched in the view model's scope, and the item is
 * dropped from the list at once without waiting for that task.
 */
package com.valnonix.ai.camera.ui.createedit

import androidx.lifecycle.viewModelScope
import app.createedit.DeleteImageTask
import app.model.PhotoItem
import kotlinx.coroutines.launch

class ItemRemoveHandler(private val activity: CreativeEditActivity) : (PhotoItem) -> Unit {
    override fun invoke(item: PhotoItem) {
        val viewModel = activity.viewModel
        val url = item.url
        viewModel.viewModelScope.launch(block = DeleteImageTask(viewModel, url, null))
        CreativeEditActivity.toggleItem(activity, item.url, false)
    }
}
