/*
 * Turns each result state from a notification page load into a new NotificationUiState on the view
 * model's _state. mode is the page number passed to loadPages, and mode 1 versus any other page
 * selects which status code is written. A success with items rebuilds the whole state, with the
 * mapped list, a page state from PageStates and page set to mode; an empty success, an error or a
 * failure only replaces the status code and keeps the list.
 */
package notification

import app.home.PageStates
import debug.DebugFlags
import json.JsonUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import model.NotificationItem
import result.ResultState

class ResultCollector(
    private val viewModel: EditorViewModel,
    private val mode: Int
) : FlowCollector<ResultState<List<NotificationItem>>> {
    override suspend fun emit(value: ResultState<List<NotificationItem>>) {
        when (value) {
            is ResultState.ImageResultSuccess -> {
                // A null data list counts as empty, so it takes the empty-result branch.
                val items = value.data.orEmpty()
                viewModel._state.update { state ->
                    if (items.isEmpty()) {
                        state.copy(
                            state = if (mode == 1)
                                300003
                            else
                                300008
                        )
                    } else {
                        if (DebugFlags.isEnabled()) {
                            Logger.d("[REFACE_TAG] ${JsonUtils.toJson(items)}")
                        }
                        // Later pages append to the items already held, so pages accumulate; page 1
                        // (the first load, a refresh) starts the list again. readStatus 1 becomes
                        // true; any other value becomes false.
                        val list = (if (mode == 1) emptyList() else state.list) + items.map {
                            NotificationInfoUiState(
                                it.id,
                                it.title,
                                it.content,
                                it.createTime,
                                it.readStatus == 1,
                                it.link
                            )
                        }
                        // Unlike the other branches, the status code here comes from PageStates,
                        // using the page number and the received items.
                        val page = PageStates.pageState(mode, items)
                        NotificationUiState(
                            list = list,
                            state = page,
                            page = mode
                        )
                    }
                }
            }

            is ResultState.ImageResultError -> {
                // Only the status code changes, so pages that are already loaded stay in the list.
                viewModel._state.update { state ->
                    state.copy(
                        state = if (mode == 1)
                            300001
                        else
                            300005
                    )
                }
            }

            is ResultState.ImageResultFailure -> {
                // The exception may be null; the log message then falls back to an empty string.
                if (DebugFlags.isEnabled()) {
                    Logger.e(value.exception, "[REFACE_TAG] ${value.exception?.localizedMessage ?: ""}")
                }
                viewModel._state.update { state ->
                    state.copy(
                        state = if (mode == 1)
                            300004
                        else
                            300008
                    )
                }
            }
        }
    }
}
