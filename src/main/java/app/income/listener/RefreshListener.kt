package app.income.listener

import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import kotlinx.coroutines.launch

/** Load-more of the withdraw screen: the income page after the last one loaded. */
class RefreshListener(private val activity: WithdrawActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = activity.viewModel
        activity.lifecycleScope.launch { viewModel.loadFeeds(viewModel.feedFlow.value.pageIndex + 1) }
    }
}
