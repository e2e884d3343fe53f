/*
 * Waits for a remote record's images and copies them into the list item with the same task_id,
 * repeating the request every five seconds while the item stays listed without images. An
 * exception from the request or the update ends the loop and removes the item; afterwards the key
 * is taken out of removedKeys and that result is returned.
 */
package app.reset

import app.model.ImageItem
import kotlinx.coroutines.delay

class RemoveRecordTask(
    private val viewModel: AvatarViewModel,
    private val key: String
) {
    // Polls every 5 s until the record has images; on failure the item is dropped from the list.
    suspend fun run(): Boolean {
        var failed = false
        delay(5000)
        while (true) {
            try {
                val rsp = viewModel.imageRepository.removeRecord(key)
                val items = viewModel.itemsState.value.items
                // If the item has left the list meanwhile, polling stops without marking failure.
                items.find { it.task_id == key } ?: break
                val urls = rsp.data?.images
                if (!urls.isNullOrEmpty()) {
                    // Compare-and-set retry so a concurrent list change isn't lost.
                    do {
                        val s1 = viewModel.itemsState.value
                        val replaced = s1.items.map {
                            if (it.task_id == key) it.copy(image_urls = urls.map { url -> ImageItem(url.id, url.url) }) else it
                        }
                        val e1 = s1.copy(items = replaced)
                    } while (!viewModel.itemsState.compareAndSet(s1, e1))
                    break
                }
            } catch (_: Exception) {
                failed = true
                break
            }
            delay(5000)
        }

        if (failed) {
            do {
                val s1 = viewModel.itemsState.value
                val e1 = s1.copy(items = s1.items.filter { it.task_id != key })
            } while (!viewModel.itemsState.compareAndSet(s1, e1))
        }
        return viewModel.removedKeys.remove(key)
    }
}
