/*
 * Debounced tap on the check-progress button that sends isDefault and taskId to
 * adapter.onProgressClick. The callback is read at click time, so one assigned after binding still
 * fires. The view must be a RadiusTextView.
 */
package app.ixralor.ui

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.widget.radiusview.RadiusTextView
import extensions.getSingleClickTime
import extensions.setSingleClickTime

class ItemProgressClickListener(private val view: View, private val adapter: DigitalUiAdapter, private val item: IxraLorUiState) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - getSingleClickTime(view) > 300L || view is Checkable) {
            setSingleClickTime(view, now)
            view as RadiusTextView
            adapter.onProgressClick?.invoke(item.isDefault, item.taskId)
        }
    }
}
