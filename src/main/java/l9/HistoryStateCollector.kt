/*
 * Turns each emitted PurchaseHistoryUiState into a fresh list of order rows. Each row shows the
 * order's name, formatted price, creation time and paid state. Page events (empty, failed) are
 * handled separately by HistoryEventCollector.
 */
package l9

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPurchaseHistoryBinding
import app.common.AppContextHolder
import app.pay.formatPrice
import com.valnonix.ai.camera.ui.diamond.history.PurchaseHistoryActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Lists the orders of the history's state. */
class HistoryStateCollector(private val activity: PurchaseHistoryActivity) : suspend (PurchaseHistoryUiState) -> Unit {
    override suspend fun invoke(state: PurchaseHistoryUiState) {
        // A new adapter over the state's orders replaces the old one on every emission, so the
        // rows always match the latest list without any diffing.
        activity.binding.recyclerView.adapter = OrdersAdapter(state.orders)
    }

    /**
     * Holds the list it was built with. It never changes afterwards, so the item count stays fixed
     * for this adapter.
     */
    private class OrdersAdapter(private val orders: List<DiamondOrder>) : RecyclerView.Adapter<OrdersAdapter.Holder>() {
        class Holder(val binding: ItemPurchaseHistoryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            ItemPurchaseHistoryBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_history, parent, false))
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val order = orders[position]
            holder.binding.name.text = order.name
            // order.price is in cents and goes through formatPrice before filling the pack-price
            // string.
            holder.binding.price.text = ToastUtils.getString(R.string.diamond_pack_price, formatPrice(order.price))
            // createTime is formatted as a UTC date with seconds, for example "2024-01-31
            // 08:05:09".
            holder.binding.time.text = AppContextHolder.formatUtcDate(order.createTime, "yyyy-MM-dd HH:mm:ss")
            // paid true shows the paid text; false shows unpaid.
            holder.binding.status.setText(if (order.paid) R.string.diamond_order_paid else R.string.diamond_order_unpaid)
        }
    }
}
