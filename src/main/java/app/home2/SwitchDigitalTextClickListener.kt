/*
 * Handles taps on the switch text by calling the owner's onSwitchDigitalClick, so the text and the
 * icon trigger the same action.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder

class SwitchDigitalTextClickListener(view: AppCompatTextView, owner: BannerModelBase) : View.OnClickListener {
    private val view: View = view
    private val owner: BannerModelBase = owner
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // The 300 ms window is measured from the click time recorded for the stored view. That
        // time is updated only when a tap is accepted.
        if (currentTime - AppContextHolder.getSingleClickTime(this.view) > 300 || this.view is Checkable) {
            AppContextHolder.setSingleClickTime(this.view, currentTime)
            val clickedView = this.view as AppCompatTextView
            val model = owner
            model.onSwitchDigitalClick()
        }
    }
}
