/*
 * Click listener shared by two host screens that picks its action from the type fixed at
 * construction.
 */
package app.guide

import android.view.View
import com.dravitro.common.base.WebViewActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import app.member.MemberHostActivity

class ClickDispatcher(
    val owner: MemberHostActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 needs an owner that is a GuideActivity and any other type a
        // WelfareWalletActivity, or the cast throws ClassCastException.
        when (type) {
            0 -> (owner as GuideActivity).openTrainingProgress()
            else -> WebViewActivity.start(
                owner as WelfareWalletActivity,
                "https://static.example/app/activityrule.html"
            )
        }
    }
}
