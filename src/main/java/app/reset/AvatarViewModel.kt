package app.reset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.ImageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.ItemsState

/** The records tab (HistoryFragment): the user's image tasks from the server, and deleting one. */
class AvatarViewModel : ViewModel() {
    val imageRepository = ImageRepository()

    val itemsState = MutableStateFlow(ItemsState())

    /** The records whose own result poll (RemoveRecordTask) runs. */
    val removedKeys: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** Loads the records again: 300001 while loading, then 300002 (or 300003 when there are none), 300004 on failure. */
    fun refresh() {
        itemsState.update { it.copy(count = 300001) }
        viewModelScope.launch {
            try {
                val items = imageRepository.fetchRecords()
                itemsState.update { ItemsState(if (items.isEmpty()) 300003 else 300002, items) }
                // A running record polls its result until its images are there.
                for (item in items) {
                    if (item.image_urls.isEmpty() && !item.failed && removedKeys.add(item.task_id)) {
                        viewModelScope.launch { RemoveRecordTask(this@AvatarViewModel, item.task_id).run() }
                    }
                }
            } catch (e: Exception) {
                itemsState.update { it.copy(count = 300004) }
            }
        }
    }

    /** Deletes a record on the server, then from the list: 100000001 while deleting, then 100000002 or 100000003. */
    fun deleteTask(taskId: String) {
        itemsState.update { it.copy(count = 100000001) }
        viewModelScope.launch {
            try {
                imageRepository.deleteRecord(taskId)
                itemsState.update { state -> state.copy(count = 100000002, items = state.items.filter { it.task_id != taskId }) }
            } catch (e: Exception) {
                itemsState.update { it.copy(count = 100000003) }
            }
        }
    }
}
