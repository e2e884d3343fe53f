package community

import androidx.activity.o_2
import androidx.fragment.app.s0_2
import app.sync.ItemPagerFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import result.ResultState
import app.util.DebugFlags

class CollectFeedLambda(private val host: CommunityViewModel, private val pageIndex: Int?) {
    suspend operator fun invoke() {
        val pagerFlow = ItemPagerFactory.createPager(host.repository, 1, pageIndex)
        s0_2.e(pagerFlow).collect(FeedCollector(host))
    }

    class FeedCollector(private val host: CommunityViewModel) : FlowCollector<ResultState> {
        override suspend fun emit(value: ResultState) {
            if (value is ResultState.ImageResultSuccess) {
                val pageData = value.data
                // Null or empty page data leaves the state untouched, so earlier feed items stay
                // visible.
                if (!pageData.isNullOrEmpty()) {
                    // The page resets to 1; a full page of 20 items gets one status code, and any
                    // shorter page gets the other.
                    host.state.update { previous ->
                        previous.copy(
                            feed = o_2.q(pageData),
                            page = 1,
                            statusMessage = if (pageData.size == 20) 3000010 else 300006,
                            lastUpdated = System.currentTimeMillis()
                        )
                    }
                }
            }
            if (value is ResultState.ImageResultFailure) {
                val throwable = value.throwable
                // Details are logged only in debug builds; the failure status is set in every
                // build.
                if (DebugFlags.isDebug()) {
                    val message = throwable?.localizedMessage ?: ""
                    zh.a_2.a.c(throwable, "[REFACE_TAG] $message")
                }
                host.setStatus(300011)
            }
        }
    }
}
