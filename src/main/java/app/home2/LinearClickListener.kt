/*
 * Debounced click handler for a HomeItemModel row that reports the model's uiState to its
 * onItemClick callback.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder

class LinearClickListener(compat: LinearLayoutCompat, owner: HomeItemModel) : View.OnClickListener {
    private val view: View = compat
    private val owner: HomeItemModel = owner
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // The click time recorded for the stored view is checked, not the one for the clicked
        // argument. A tap within 300 ms of it is dropped unless the view is Checkable.
        if (currentTime - AppContextHolder.getSingleClickTime(this.view) > 300 || this.view is Checkable) {
            AppContextHolder.setSingleClickTime(this.view, currentTime)
            val clickedView = this.view as LinearLayoutCompat
            val model2 = owner
            model2.onItemClick(model2.uiState)
        }
    }
}
