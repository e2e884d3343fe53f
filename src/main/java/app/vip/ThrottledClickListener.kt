/*
 * Accepts a click on the refund text only if 300 ms have passed since the last accepted click on
 * that view, then passes the bound record to the adapter's onItemClick. A Checkable view skips the
 * time check.
 */
package app.vip

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder
import app.member.SubscribeRecord

// 节流点击监听器
class ThrottledClickListener(
    val view: TextView,
    val adapter: SubscribeRecordAdapter,
    val item: SubscribeRecord
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example: a click accepted at 1000 ms is stored; a click at 1200 ms gives 200 and is
        // ignored, and a click at 1350 ms gives 350 and passes. Ignored clicks do not update the
        // stored time.
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L ||
            view is Checkable
        ) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            // 调用 Adapter 中的回调
            adapter.onItemClick?.invoke(item)
        }
    }
}
