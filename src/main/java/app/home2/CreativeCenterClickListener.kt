/*
 * Debounced click handler for the creative center icon that calls the owner's
 * onCreativeCenterClick.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContextHolder

class CreativeCenterClickListener(view: AppCompatImageView, owner: BannerModelBase) : View.OnClickListener {
    private val view: View = view
    private val owner: BannerModelBase = owner
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Checks the stored view, not the clicked argument. If the last accepted tap was at 1000
        // ms, a tap at 1200 ms is dropped and one at 1400 ms fires. A Checkable view is never
        // debounced.
        if (currentTime - AppContextHolder.getSingleClickTime(this.view) > 300 || this.view is Checkable) {
            AppContextHolder.setSingleClickTime(this.view, currentTime)
            val clickedView = this.view as AppCompatImageView
            val model = owner
            model.onCreativeCenterClick()
        }
    }
}
