package app.member3

import app.feature.Feature
import app.member.MemberHelper
import app.ui.showToast
import com.dravitro.member.page.MemberActivity
import com.google.gson.internal.e_2
import com.xmhl.photoart.baibian.R

private class PaymentResultHandler(private val activity: MemberActivity)
    : (Pair<Feature, Boolean>) -> Unit {

    override fun invoke(data: Pair<Feature, Boolean>) = activity.run {
        val isSuccess = data.second
        val feature = data.first
        if (isSuccess) {
            MemberHelper.configBean.onEvent?.invoke("sub_suc")
            // Only channels 0 and 1 call onPaySuccess; any other channel skips it but still gets
            // the reports below.
            when (feature.payChannel()) {
                0 -> {
                    e_2.u("wx_z_f")
                    onPaySuccess(feature.typeCode(), "wx")
                }
                1 -> {
                    e_2.u("zfb_z_f")
                    onPaySuccess(feature.typeCode(), "zfb")
                }
                else -> { /* do nothing */ }
            }
            e_2.u("z_f")
            e_2.u(reportPrefixLazy.value + "_z_f")
        }
        // Toast is shown on both outcomes; the page finishes only on success.
        showToast(if (isSuccess) R.string.vip_open_success_tip else R.string.vip_open_fail_tip)
        if (isSuccess) {
            finish()
        }
        // Loading is cleared in both cases, after the success path has called finish.
        viewModel.setLoading(isLoading = false)
    }
}
