/*
 * Loads a paged feed list from FeedRepository and folds each result into one WithdrawUiState,
 * which uiState exposes read-only. loadPage collects the repository's flow and maps error, success
 * and failure results to numeric state codes. It picks a first-page or a later-page code depending
 * on whether page is 1. Successful non-empty pages also replace or extend feeds and record
 * pageIndex.
 */
package app.income

import androidx.lifecycle.ViewModel
import tabs.LogMessageBuilder
import app.data.FeedItem
import app.data.FeedPage
import app.log.LogTagFormatter
import app.logger.Logger
import app.repository.FeedRepository
import result.ResultState
import app.state.WithdrawUiState
import app.util.DebugFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FeedViewModel : ViewModel() {
    val repository = FeedRepository()

    /**
     * Starts at state 0 before any page loads; every later write goes through update, so each
     * change is an atomic copy of the current value.
     */
    val mutableUiState = MutableStateFlow(WithdrawUiState<FeedItem>(state = 0))
    val uiState: StateFlow<WithdrawUiState<FeedItem>> = mutableUiState.asStateFlow()

    val initialPage = 1

    suspend fun loadPage(page: Int) {

        repository.loadPage(page).collect {
            when (it) {
                is ResultState.ImageResultError -> {

                    mutableUiState.update { current ->
                        current.copy(
                            state = if (page == 1) 300001 else 300005
                        )
                    }
                }

                is ResultState.ImageResultSuccess -> {

                    mutableUiState.update { current ->
                        val feedsResult = (it.data as FeedPage?)?.list()
                        when {
                            // A null page or empty list leaves feeds and pageIndex as they were
                            // and only sets the empty code: 300003 on page 1, 300009 afterwards.
                            feedsResult.isNullOrEmpty() -> {
                                current.copy(
                                    state = if (page == 1) 300003 else 300009
                                )
                            }

                            else -> {
                                val list = (it.data as FeedPage?)?.list() ?: emptyList()
                                // Page 1 always reports 300002; a later page with 20 or more items
                                // reports 300007 and a shorter one 300009, so page 3 with 12 items
                                // gives 300009.
                                current.copy(
                                    state = if (page == 1) 300002
                                    else if (list.size >= 20) 300007
                                    else 300009,
                                    pageIndex = page,
                                    feeds = buildList {
                                        // Later pages append to the feeds already held while page
                                        // 1 replaces them, so reloading page 1 discards earlier
                                        // pages.
                                        if (page > 1) {
                                            addAll(current.feeds)
                                        }
                                        addAll(list)
                                    }
                                )
                            }
                        }
                    }
                }

                is ResultState.ImageResultFailure -> {
                    val exception = it.exception
                    // The exception is logged only when debug flags are on; the state below is set
                    // either way.
                    if (DebugFlags.isEnabled()) {
                        val message = it.exception?.localizedMessage ?: ""
                        val logger = Logger.root
                        logger.error(
                            exception,
                            LogMessageBuilder.finish(LogTagFormatter.begin(logger, "REFACE_TAG", '['), "] ", message)
                        )
                    }

                    mutableUiState.update { current ->
                        current.copy(state = if (page == 1) 300004 else 300008)
                    }
                }
            }
        }

    }
}
