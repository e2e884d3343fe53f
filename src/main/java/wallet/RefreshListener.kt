/*
 * Handles the load-more gesture by launching loadRecords in the view model's scope for the view
 * model's current page number.
 */
package wallet

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity

class RefreshListener(private val activity: WelfareWalletActivity) : OnLoadMoreListener {
    override fun onLoadMore(
        refreshLayout: RefreshLayout
    ) {
        val viewModel = activity.viewModel
        // This listener only reads pageNumber and never changes it.
        val page = viewModel.pageNumber
        viewModel.viewModelScope.launch { WelfareWalletActivity.loadRecords(viewModel, page) }
    }
}
