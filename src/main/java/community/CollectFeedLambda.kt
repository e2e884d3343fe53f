/*
 * Loads the first feed page through the repository's pager and folds the result into the view
 * model's state. A success with items replaces the feed and resets the page to 1, and a success
 * with no items changes nothing. A failure is logged in debug builds and sets status 300011.
 */
package community

import app.sync.asResultState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import result.ResultState
import util.DebugFlags
import timber.log.Timber

class CollectFeedLambda(private val host: CommunityViewModel, private val pageIndex: Int?) {
    suspend operator fun invoke() {
        val pagerFlow = host.repository.createPager(1, pageIndex)
        pagerFlow.asResultState<List<CommunityItemUiState>>().collect(FeedCollector(host))
    }

    class FeedCollector(private val host: CommunityViewModel) : FlowCollector<ResultState<List<CommunityItemUiState>>> {
        override suspend fun emit(value: ResultState<List<CommunityItemUiState>>) {
            if (value is ResultState.ImageResultSuccess) {
                val pageData = value.data
                if (!pageData.isNullOrEmpty()) {
                    host.state.update { previous ->
                        previous.copy(
                            feed = pageData.toList(),
                            page = 1,
                            state = if (pageData.size == 20) 3000010 else 300006,
                            refreshTime = System.currentTimeMillis()
                        )
                    }
                }
            }
            if (value is ResultState.ImageResultFailure) {
                val throwable = value.error
                if (DebugFlags.isDebug()) {
                    // A null error or null message is logged as an empty string.
                    val message = throwable?.localizedMessage ?: ""
                    Timber.e(throwable, "[REFACE_TAG] $message")
                }
                host.setStatus(300011)
            }
        }
    }
}
