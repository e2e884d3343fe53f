package l9

import android.view.View
import com.valnonix.ai.camera.ui.diamond.history.PurchaseHistoryActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** The history's page event: the empty text for no orders, the network message for a failed load. */
class HistoryEventCollector(private val activity: PurchaseHistoryActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(pageEvent: Int) {
        activity.binding.tvEmpty.visibility = if (pageEvent == PurchaseHistoryUiState.PAGE_EMPTY) View.VISIBLE else View.GONE
        if (pageEvent == PurchaseHistoryUiState.PAGE_FAILED) ToastUtils.show(R.string.member_net_error_tip)
    }
}
