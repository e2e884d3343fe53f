/*
 * Handles a pair of feature and success flag from a payment. On success it reports and logs events
 * by payment channel. It then toasts the outcome and finishes the activity when the payment
 * succeeded. The loading state is cleared in both cases.
 */
package app.member3

import app.pay.model.Feature
import app.member.MemberHelper
import util.ToastUtils
import com.dravitro.member.page.MemberActivity
import analytics.logEvent
import analytics.reportMemberShow
import analytics.reportPayClick
import androidx.core.os.bundleOf
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

internal class PaymentResultHandler(private val activity: MemberActivity)
    : (Pair<Feature, Boolean>) -> Unit {

    override fun invoke(data: Pair<Feature, Boolean>) = activity.run {
        val isSuccess = data.second
        val feature = data.first
        if (isSuccess) {
            MemberHelper.configBean.onPayReport?.invoke("sub_suc")
            // Only channels 0 and 1 get a channel event and a per-code report; any other channel
            // still gets the generic events below.
            when (feature.payChannel()) {
                0 -> {
                    logEvent("wx_z_f")
                    MemberActivity.reportEventByCode(this, feature.typeCode(), reportFuncPrefix)
                }
                1 -> {
                    logEvent("zfb_z_f")
                    MemberActivity.reportEventByCode(this, feature.typeCode(), reportFuncPrefix)
                }
                else -> { /* do nothing */ }
            }
            logEvent("z_f")
            // Builds a page-specific event name from reportFuncPrefix, so a prefix X logs X_z_f.
            logEvent(reportFuncPrefix + "_z_f")
        }
        ToastUtils.show(if (isSuccess) R.string.vip_open_success_tip else R.string.vip_open_fail_tip)
        if (isSuccess) {
            finish()
        }
        // Runs on both outcomes, so loading is cleared even after finish() on success.
        viewModel.setLoading(isLoading = false)
    }
}
