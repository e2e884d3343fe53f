/*
 * Debounced icon tap: it passes once 300 ms have passed since the last accepted click, or always
 * for a Checkable view, and then sends the item's isDefault and taskId to adapter.onIconClick. A
 * view that is not an ImageView makes the cast throw.
 */
package app.ixralor.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import extensions.getSingleClickTime
import extensions.setSingleClickTime

class ItemIconClickListener(private val view: View, private val adapter: DigitalUiAdapter, private val item: IxraLorUiState) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - getSingleClickTime(view) > 300L || view is Checkable) {
            setSingleClickTime(view, now)
            view as ImageView
            adapter.onIconClick?.invoke(item.isDefault, item.taskId)
        }
    }
}
