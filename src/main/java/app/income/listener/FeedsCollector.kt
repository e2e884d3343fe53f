package app.income.listener

import app.data.FeedItem
import app.state.WithdrawUiState
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import kotlin.coroutines.Continuation

/**
 * The withdrawal records as loaded: the first page's state on the state view (300001 loading,
 * 300003 none, 300004 failed), the records, and the end of a refresh or load-more.
 */
class FeedsCollector(
    private val activity: WithdrawDetailActivity,
    private val completion: Continuation<Unit>?,
) : suspend (WithdrawUiState<FeedItem>) -> Unit {
    override suspend fun invoke(state: WithdrawUiState<FeedItem>) {
        val binding = activity.binding
        when (state.state) {
            300001 -> binding.stateView.showLoading()
            300003 -> binding.stateView.showEmpty()
            300004 -> binding.stateView.showRetry()
            300002 -> binding.stateView.showContent()
        }
        activity.listAdapter.updateRecords(state.feeds)
        when (state.state) {
            300002, 300003, 300004 -> binding.refreshLayout.finishRefresh()
            300007 -> binding.refreshLayout.finishLoadMore(true)
            300009 -> binding.refreshLayout.finishLoadMoreWithNoMoreData()
            300005, 300008 -> binding.refreshLayout.finishLoadMore(false)
        }
    }
}
