/*
 * Handles taps on the switch icon by calling the owner's onSwitchDigitalClick, the same callback
 * the switch text's listener uses.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContextHolder

class SwitchDigitalImageClickListener(view: AppCompatImageView, owner: BannerModelBase) : View.OnClickListener {
    private val view: View = view
    private val owner: BannerModelBase = owner
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // With the last recorded tap at 5000 ms, a tap at 5250 ms is ignored and one at 5400 ms
        // fires. A Checkable view always fires.
        if (currentTime - AppContextHolder.getSingleClickTime(this.view) > 300 || this.view is Checkable) {
            AppContextHolder.setSingleClickTime(this.view, currentTime)
            val clickedView = this.view as AppCompatImageView
            val model = owner
            model.onSwitchDigitalClick()
        }
    }
}
