/*
 * Handles taps on the Alipay option. A tap within 300 ms of the view's last recorded click is
 * ignored, unless the view is Checkable. Otherwise it selects Alipay, deselects WeChat, sets
 * payType to 1 and calls refreshSelection.
 */
package app.member2

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout

class PaymentDeselectClickListener(
    private val view: RadiusConstraintLayout,
    private val fragment: MemberFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The time is stored per view, so the 300 ms window applies to each view on its own.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            //设置view当前点击的时间
            AppContextHolder.setSingleClickTime(
                view,
                currentTimeMillis
            )
            fragment.binding.rbWechatPay.isSelected = false
            fragment.binding.rbAlipay.isSelected = true
            fragment.payType = 1
            fragment.refreshSelection()
        }
    }
}
