/*
 * Back-press handler that finishes the member activity only while it is on its normal page;
 * otherwise the call does nothing.
 */
package app.member3

import androidx.activity.OnBackPressedCallback
import com.dravitro.member.page.MemberActivity

internal class BackPressCallback(private val activity: MemberActivity) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.isNormalPage) {
            activity.finish()
        }
    }
}
