/*
 * Turns each paged feed result into an update of FeedViewModel's shared UI state, where feedType
 * is the requested page number and is stored as page on success. Page 1 and later pages get
 * different state codes for empty, error and failure results. Only pages above 1 keep the existing
 * feeds.
 */
package app.feed

import app.home.PageStates
import app.home.TemplateItemUiState
import app.util.JsonUtils
import result.ResultState
import app.format.LogTagFormatter
import tabs.LogMessageBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.util.DebugFlags
import logging.Logger

class FeedCollector(
    private val viewModel: FeedViewModel,
    private val feedType: Int
) : FlowCollector<ResultState<List<TemplateItemUiState>>> {
    override suspend fun emit(value: ResultState<List<TemplateItemUiState>>) {
        when (value) {
            is ResultState.ImageResultSuccess -> {
                viewModel._uiState.update { state ->
                    val items = value.data
                    // Empty or null data leaves feeds unchanged and only sets the empty-result
                    // code.
                    if (items.isNullOrEmpty()) {
                        state.copy(
                            state = if (feedType == 1) 300003 else 300008
                        )
                    } else {
                        // Items are serialized to JSON for logging only when DebugFlags reports
                        // debug mode.
                        if (DebugFlags.isDebug()) {
                            val json = JsonUtils.toJson(items)
                            val logger = Logger.tree
                            logger.debug(
                                LogMessageBuilder.build(
                                    LogTagFormatter.begin(logger, "REFACE_TAG", '['),
                                    "] ",
                                    json
                                )
                            )
                        }
                        // New items are appended after the existing feeds, so earlier pages stay
                        // first; page 1 (first load, refresh, retry) starts the list again.
                        state.copy(
                            feeds = buildList {
                                // For example, with 10 feeds shown, page 3 returning 5 items gives
                                // 15 feeds with page 3; a feedType of 0 or below also replaces the
                                // list.
                                if (feedType > 1) addAll(state.feeds)
                                addAll(items)
                            },
                            state = PageStates.pageState(feedType, items),
                            page = feedType
                        )
                    }
                }
            }

            is ResultState.ImageResultError -> {
                // An error keeps feeds and page as they were and changes only the state code.
                viewModel._uiState.update { state ->
                    state.copy(
                        state = if (feedType == 1) 300001 else 300005
                    )
                }
            }

            is ResultState.ImageResultFailure -> {
                // The exception is logged only in debug mode, and a null exception logs an empty
                // message.
                if (DebugFlags.isDebug()) {
                    val logger = Logger.tree
                    logger.error(
                        value.exception,
                        LogMessageBuilder.build(
                            LogTagFormatter.begin(logger, "REFACE_TAG", '['),
                            "] ",
                            value.exception?.localizedMessage.orEmpty()
                        )
                    )
                }
                viewModel._uiState.update { state ->
                    state.copy(
                        state = if (feedType == 1) 300004 else 300008
                    )
                }
            }
        }
    }
}
