/*
 * Dismisses the share dialog when its root layout is tapped, which covers taps outside the bottom
 * panel; taps within 300 ms of the last accepted one are ignored.
 */
package app.share

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import ext.getSingleClickTime
import ext.setSingleClickTime

class DismissClickListener(
    private val view: ConstraintLayout,
    private val fragment: ShareDetailFragment):View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            // Storing the time before dismissing makes a second tap within 300 ms do nothing.
            view.setSingleClickTime(currentTimeMillis)
            (view as? ConstraintLayout)?.let { clRoot ->
                fragment.dismissDialog()
            }
        }
    }
}
