package community

import app.home.PageStates
import app.util.ToastUtils
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each emitted state to the fragment's views. A code that matches no branch changes
 * nothing, so a new status code needs its own branch here.
 */
class CommunityStateCollector(
    private val fragment: CommunityListFragment,
) : FlowCollector<CommunityUiState> {
    // Status codes are the ones written into CommunityUiState by CommunityViewModel
    override suspend fun emit(value: CommunityUiState) {
        val binding = fragment.mBinding
        // The PageStates checks come first, so a code they accept never reaches the literal codes below.
        when {
            PageStates.isLoading(value.state) -> binding.stateView.showLoading()
            PageStates.isEmpty(value.state) -> binding.stateView.showEmpty()
            PageStates.isSuccess(value.state) -> {
                binding.stateView.showContent()
                fragment.renderFeed(value)
                // The scroll is posted 600 ms after the feed is rendered rather than run at once.
                binding.recyclerView.postDelayed(ScrollToTopRunnable(fragment), 600)
            }
            else -> when {
                value.state == 3000010 -> {
                    binding.refreshLayout.finishRefresh(true)
                    fragment.renderFeed(value)
                }
                value.state == 300011 -> binding.refreshLayout.finishRefresh(false)
                value.state == 300007 -> {
                    binding.refreshLayout.finishLoadMore(true)
                    fragment.renderFeed(value)
                }
                value.state == 300006 -> {
                    binding.stateView.showContent()
                    fragment.renderFeed(value)
                    // The listener removes itself after one layout pass, so each 300006 update
                    // adds exactly one; value.page picks its branch.
                    binding.recyclerView.addOnLayoutChangeListener(LoadMoreLayoutListener(value.page, binding))
                    binding.refreshLayout.finishRefresh(true)
                }
                // A later page that is short, empty or failed: the list ends there (the decompiled
                // collector had no branch for it, so such a page was never shown).
                value.state == 300008 -> {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    fragment.renderFeed(value)
                }
                PageStates.isError(value.state) -> binding.stateView.showRetry()
                // 9000001 is matched only so that it does nothing.
                value.state == 9000001 -> Unit
                value.state == 9000002 -> {
                    fragment.renderFeed(value)
                    ToastUtils.show(R.string.community_like_success)
                }
                value.state == 9000003 -> ToastUtils.show(R.string.community_like_error)
                value.state == 9000004 -> {
                    fragment.renderFeed(value)
                    ToastUtils.show(R.string.community_delete_success)
                }
                value.state == 9000005 -> ToastUtils.show(R.string.community_delete_error)
                value.state == 9000006 -> fragment.renderFeed(value)
            }
        }
    }
}
