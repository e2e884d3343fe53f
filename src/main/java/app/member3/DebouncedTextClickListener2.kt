/*
 * Debounced click listener that opens a renewal dialog over the member activity and finishes the
 * activity once that dialog reports a successful renewal.
 */
package app.member3

import app.common.singleClickTime
import android.view.View
import android.widget.Checkable
import app.member.RenewMemberDialog
import com.dravitro.member.page.MemberActivity

internal class DebouncedTextClickListener2(
    private val view: View,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val curClickTime = System.currentTimeMillis()
        // Uses the same 300 ms window as the other listeners, so two taps within 300 ms open only
        // one dialog.
        if (curClickTime - view.singleClickTime > 300L || view is Checkable) {
            view.singleClickTime = curClickTime
            RenewMemberDialog().apply {
                onRenewSuccess = { this@DebouncedTextClickListener2.activity.finish() }
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
