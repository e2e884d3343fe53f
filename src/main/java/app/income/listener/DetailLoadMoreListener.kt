/*
 * Loads the page after the last one loaded, in the activity's lifecycleScope.
 */
package app.income.listener

import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import kotlinx.coroutines.launch

/** Load-more of the withdrawal records: the page after the last one loaded. */
class DetailLoadMoreListener(private val activity: WithdrawDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = activity.viewModel
        // The index is read when the coroutine runs; pageIndex 2, for example, asks for page 3.
        activity.lifecycleScope.launch { viewModel.loadPage(viewModel.uiState.value.pageIndex + 1) }
    }
}
