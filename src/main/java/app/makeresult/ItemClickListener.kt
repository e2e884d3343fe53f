/*
 * Forwards a click on a result item to the adapter's onItemClick callback. Clicks within 300 ms of
 * the last accepted one are dropped, using a timestamp stored on the view. Checkable views always
 * pass.
 */
package app.makeresult

import android.view.View
import android.widget.Checkable
import app.common.getSingleClickTime
import app.common.setSingleClickTime

class ItemClickListener(
    private val view: View,
    private val adapter: ResultAdapter,
    private val item: MakeResultItemUiState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.getSingleClickTime()
        val isCheckable = view is Checkable
        // Ignore repeated clicks within 300 ms
        if (currentTime - lastClickTime > 300 || isCheckable) {
            view.setSingleClickTime(currentTime)
            adapter.onItemClick?.invoke(item)
        }
    }
}
