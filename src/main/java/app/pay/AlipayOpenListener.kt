package app.pay

import android.view.View
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Opens the Alipay app, where an Alipay contract can be cancelled; without it, the not-installed message. */
class AlipayOpenListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = PayHelper.requireContext()
        val intent = context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
        if (intent == null) {
            ToastUtils.show(context.getString(R.string.pay_sdk_failed_not_install, context.getString(R.string.pay_sdk_alipay_app)))
            return
        }
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
