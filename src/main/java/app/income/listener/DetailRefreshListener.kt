/*
 * Launches WithdrawRecordLoader; the refreshLayout argument is unused, so DetailInflateListener
 * can call onRefresh directly.
 */
package app.income.listener

import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import kotlinx.coroutines.launch

/** Pull-to-refresh of the withdrawal records: the first page again. */
class DetailRefreshListener(private val activity: WithdrawDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Null is passed for the loader's unused completion.
        activity.lifecycleScope.launch(block = WithdrawRecordLoader(activity, null))
    }
}
