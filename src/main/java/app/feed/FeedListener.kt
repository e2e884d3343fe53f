package app.feed

import androidx.lifecycle.viewModelScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import kotlinx.coroutines.launch

/**
 * The all-templates page's refresh layout listener. Each load ends the layout's refresh or
 * load-more once the page is in the state (a repeated state code is not collected again). (R8
 * merged a crop view's aspect-ratio callback into the decompiled class; that role is not here.)
 */
internal class FeedListener(private val activity: HomeFeedActivity) : OnRefreshLoadMoreListener {

    /** Pull down: page 1 again, which replaces the list. */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.fetchPage(1)
            refreshLayout.finishRefresh(viewModel.uiState.value.state == 300006)
        }
    }

    /**
     * The next page loads in the view model's scope, not the listener's.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadNextPage()
            when (viewModel.uiState.value.state) {
                300007 -> refreshLayout.finishLoadMore(true)
                300008 -> refreshLayout.finishLoadMoreWithNoMoreData()
                else -> refreshLayout.finishLoadMore(false)
            }
        }
    }

}
