/*
 * Debounced tap on the use button that hands the whole item to adapter.onSetDefaultClick. The
 * adapter disables this button for the selected item, so it only fires for other rows. The view
 * must be a TextView.
 */
package app.ixralor.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import extensions.getSingleClickTime
import extensions.setSingleClickTime

class ItemSetDefaultClickListener(private val view: View, private val adapter: DigitalUiAdapter, private val item: IxraLorUiState) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - getSingleClickTime(view) > 300L || view is Checkable) {
            setSingleClickTime(view, now)
            view as TextView
            adapter.onSetDefaultClick?.invoke(item)
        }
    }
}
