/*
 * Debounced back-button listener: an accepted click finishes the member activity, but only when it
 * is on its normal page.
 */
package app.member3

import app.common.singleClickTime
import android.view.View
import android.widget.Checkable
import com.dravitro.member.page.MemberActivity

internal class DebouncedBackClickListener(
    private val view: View,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val curClickTime = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are dropped, so a click 250 ms later is
        // ignored; Checkable views always pass.
        if (curClickTime - view.singleClickTime > 300L || view is Checkable) {
            view.singleClickTime = curClickTime
            if (activity.isNormalPage) {
                activity.finish()
            }
        }
    }
}
