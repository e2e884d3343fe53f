/*
 * Debounced tap on the card's more button that hands the whole item to adapter.onPreviewClick,
 * with the same 300 ms rule as the other item listeners. The view must be an AppCompatImageView or
 * the cast throws.
 */
package app.ixralor.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import extensions.getSingleClickTime
import extensions.setSingleClickTime

class ItemImageClickListener(private val view: View, private val adapter: DigitalUiAdapter, private val item: IxraLorUiState) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - getSingleClickTime(view) > 300L || view is Checkable) {
            setSingleClickTime(view, now)
            view as AppCompatImageView
            adapter.onPreviewClick?.invoke(item)
        }
    }
}
