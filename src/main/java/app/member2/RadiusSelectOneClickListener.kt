/*
 * Picks the first payment row on a MemberFinalFragment: WeChat pay is selected, Alipay is cleared,
 * selectedPayType becomes 0 and the plan is refreshed, all behind a 300 ms repeat-tap guard.
 */
package app.member2

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout

class RadiusSelectOneClickListener(
    layout: RadiusConstraintLayout,
    val fragment: MemberFinalFragment
) : View.OnClickListener {
    val view: View = layout

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = AppContextHolder.getSingleClickTime(view)
        if (currentClickTime - lastClickTime <= 300 && view !is Checkable) return

        AppContextHolder.setSingleClickTime(view, currentClickTime)
        view as RadiusConstraintLayout
        // Both rows are set explicitly, so only this one shows as selected afterwards.
        fragment.binding.rbWechatPay.isSelected = true
        fragment.binding.rbAlipay.isSelected = false
        // The pay type is stored before refreshSelectedPlan is called.
        fragment.selectedPayType = 0
        fragment.refreshSelectedPlan()
    }
}
