/*
 * Loads notification pages from the repository and publishes them as UI state. loadPages requests
 * 20 items for the given page on the IO dispatcher, wraps each emission as a result state, and
 * hands it to a ResultCollector that writes into _state; state is the read-only view of that same
 * flow. When the page flow completes, the repository's error flow is collected separately.
 */
package notification

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.sync.Repository
import app.sync.asResultState
import debug.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import logging.Logger
import model.NotificationItem

class EditorViewModel : BaseViewModel() {

    val _state: MutableStateFlow<NotificationUiState> = MutableStateFlow(
        NotificationUiState(
            page = 0
        )
    )

    val state: StateFlow<NotificationUiState> = _state.asStateFlow()

    val repository = Repository()

    suspend fun loadPages(page: Int) {
        repository.loadPage(page, 20)
            .flowOn(Dispatchers.IO)
            .asResultState<List<NotificationItem>>()
            .onCompletion {
                // Launched in viewModelScope, so loadPages does not wait for the error flow; its
                // exceptions are caught and only logged when debug flags are on.
                viewModelScope.launch {
                    repository.loadErrorFlow()
                        .flowOn(Dispatchers.IO)
                        .catch { ex ->
                            if (DebugFlags.isEnabled()) {
                                Logger.e(ex, "[REFACE_TAG] ${ex.stackTraceToString()}")
                            }
                        }.collect()
                }
            }
            .collect(ResultCollector(this, page))
    }
}
