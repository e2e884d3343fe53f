/*
 * Pay button handler for a MemberFinalFragment. After the 300 ms repeat guard it reports the
 * click, then requires a selectedPlan and, for channel 0, an installed WeChat app. With ivAgree
 * ticked it opens the bind dialog at once. Otherwise AgreementDialog appears, and agreeing ticks
 * ivAgree before opening the bind dialog.
 */
package app.member2

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder
import app.dialog.AgreementDialog
import util.ToastUtils
import app.pay.formatPrice
import app.wechat.WeChatApi
import analytics.logEvent
import analytics.reportMemberShow
import analytics.reportPayClick
import androidx.core.os.bundleOf
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

class TextOptionSelectClickListener(
    textView: TextView,
    val fragment: MemberFinalFragment
) : View.OnClickListener {
    val view: View = textView

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = AppContextHolder.getSingleClickTime(view)
        if (currentClickTime - lastClickTime <= 300 && view !is Checkable) return

        AppContextHolder.setSingleClickTime(view, currentClickTime)
        view as TextView
        // This is reported before any check, so blocked taps are counted too.
        reportPayClick()
        val selected = fragment.selectedPlan
        if (selected == null) {
            // With no plan, the current time goes to errorLiveData, so repeated failures post
            // distinct values.
            fragment.viewModel.errorLiveData.postValue(System.currentTimeMillis())
            return
        }

        val hasAccredit = selected.channel == 0
        if (hasAccredit && !WeChatApi.mWxApi.isWXAppInstalled) {
            // The not-installed toast is skipped if the fragment has no activity; the purchase
            // stops either way.
            fragment.activity?.let {
                ToastUtils.show(R.string.wechat_not_find_tip)
            }
            return
        }

        if ((fragment.binding.ivAgree.isSelected)) {
            fragment.showBindDialog()
        } else {
            // 未勾选协议时先弹出协议确认框
            val dialog = AgreementDialog()
            dialog.onAgree = AvatarSelectedAction(fragment)
            // A time-based tag keeps each dialog's tag distinct.
            dialog.show(fragment.parentFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
