package app.income.listener

import app.data.FeedItem
import app.state.WithdrawUiState
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import kotlin.coroutines.Continuation

/**
 * The income as loaded: the list shows the feeds, the footer the state; a later page ends the
 * load-more (300007 more may follow, 300009 the end, 300005/300008 it failed).
 */
class FeedStateCollector(
    private val activity: WithdrawActivity,
    private val completion: Continuation<Unit>?,
) : suspend (WithdrawUiState<FeedItem>) -> Unit {
    override suspend fun invoke(state: WithdrawUiState<FeedItem>) {
        activity.listAdapter.updateRecords(state.feeds)
        activity.footerAdapter.state = state.state
        val refreshLayout = activity.binding.refreshLayout
        when (state.state) {
            300007 -> refreshLayout.finishLoadMore(true)
            300009 -> refreshLayout.finishLoadMoreWithNoMoreData()
            300005, 300008 -> refreshLayout.finishLoadMore(false)
        }
    }
}
