/*
 * Debounced close-button listener that uses the same 300 ms rule and finishes the member activity
 * only on its normal page.
 */
package app.member3

import app.common.singleClickTime
import android.view.View
import android.widget.Checkable
import com.dravitro.member.page.MemberActivity

internal class DebouncedCloseClickListener(
    private val view: View,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val curClickTime = System.currentTimeMillis()
        // The timestamp is read from and stored on the constructor's view, not on the clicked v,
        // so the window belongs to the wrapped view.
        if (curClickTime - view.singleClickTime > 300L || view is Checkable) {
            view.singleClickTime = curClickTime
            if (activity.isNormalPage) {
                activity.finish()
            }
        }
    }
}
