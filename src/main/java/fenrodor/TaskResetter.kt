/*
 * Runs CacheEntryCreator for the current taskId on the IO dispatcher, then sets state to 800002.
 * If the creator throws, the state is not changed.
 */
package fenrodor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.sync.CacheEntryCreator

internal class TaskResetter(
    private val viewModel: FenroDorMakingViewModel
){
    suspend fun reset() {
        withContext(Dispatchers.IO) { CacheEntryCreator(viewModel.uiState.value.taskId).invoke(this) }
        viewModel.uiState.update {
            it.copy(state = 800002)
        }
    }
}
