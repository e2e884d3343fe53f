package notification

import androidx.activity.q_2
import app.util.DebugFlags
import app.util.JsonUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import result.ResultState

/**
 * Folds each ResultState into viewModel._state. mode receives the page number from loadPages, so
 * page 1 writes different state codes than later pages.
 */
class ResultCollector(
    private val viewModel: EditorViewModel,
    private val mode: Int
) : FlowCollector<ResultState> {
    override suspend fun emit(value: ResultState) {
        when (value) {
            is ResultState.ImageResultSuccess -> {
                viewModel._state.update { state ->
                    if (value.list.isEmpty()) {
                        state.copy(
                            state = if (mode == 1)
                                300003
                            else
                                300008
                        )
                    } else {
                        if (DebugFlags.isEnabled()) {
                            Logger.d("[REFACE_TAG] ${JsonUtils.toJson(value.list)}")
                        }
                        // Appends to the items already held, so pages accumulate. readStatus 1
                        // becomes true; any other value becomes false.
                        val list = state.list + value.list.map {
                            NotificationInfoUiState(
                                it.id,
                                it.title,
                                it.content,
                                it.createTime,
                                it.readStatus == 1,
                                it.link
                            )
                        }
                        val page = q_2.k(mode, value.list)
                        // Builds a fresh state instead of using copy, so fields not passed here
                        // fall back to their defaults.
                        NotificationUiState(
                            page,
                            mode,
                            list
                        )
                    }
                }
            }

            is ResultState.ImageResultError -> {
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
                if (DebugFlags.isEnabled()) {
                    // A null exception logs an empty message.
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
