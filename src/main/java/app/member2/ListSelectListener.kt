/*
 * Handles taps in a MemberFragment's plan list by making the tapped entry the only selected one.
 * It then pairs that entry with the subscription that has the same vipType and channel, and
 * refreshes the text, tips and list.
 */
package app.member2

import android.view.View
import app.base.BaseRecyclerAdapter
import app.base.OnItemClickListener

class ListSelectListener(
    val fragment: MemberFragment,
    val adapter: BaseRecyclerAdapter<*, *>
) : OnItemClickListener {
    /**
     * 点击item，选中该项
     */
    override fun onItemClick(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // Nothing happens until matchedItems is loaded. The position indexes matchedItems
        // directly, so it must follow the adapter's order.
        val matchedItems = fragment.matchedItems ?: return
        for (item in matchedItems) item.isSelect = false
        matchedItems[position].isSelect = true
        fragment.selectedItem = matchedItems[position]

        // 同时找到当前匹配的商品
        fragment.selectedSku = fragment.subscriptions?.find {
            // If subscriptions is null or nothing matches both fields, selectedSku becomes null.
            it.vipType == fragment.selectedItem?.vipType
                    && it.channel == fragment.selectedItem?.channel
        }

        fragment.updateAgreementText()
        fragment.updateTipsVisibility()
        adapter.notifyDataSetChanged()
    }
}
