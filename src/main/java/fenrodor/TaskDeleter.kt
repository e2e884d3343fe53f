/*
 * Runs CacheEntryUpdater for the task on the IO dispatcher, reading taskId from uiState at the
 * moment delete is called.
 */
package fenrodor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync.CacheEntryUpdater

internal class TaskDeleter(
    private val viewModel: FenroDorMakingViewModel
){
    suspend fun delete() {
        withContext(Dispatchers.IO) { CacheEntryUpdater(viewModel.uiState.value.taskId).invoke(this) }
    }
}
