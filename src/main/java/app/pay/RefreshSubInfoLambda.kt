/*
 * Loads the subscription info and writes the next pay date, amount and channel into
 * SubInfoActivity's views, each falling back to the no-sub-info string; the cancel button is
 * enabled only when subStatus is 1.
 */
package app.pay

import android.widget.TextView
import com.tools.pay.SubscribeApi
import com.tools.pay.ui.SubInfoActivity
import com.xmhl.photoart.baibian.R
import java.text.SimpleDateFormat
import java.util.Locale

internal class RefreshSubInfoLambda(private val activity: SubInfoActivity) {
    suspend operator fun invoke() {
        val info = SubscribeApi.fetchSubscribeInfo(null)
        activity.findViewById<TextView>(R.id.next_pay_date).setText(
            info?.nextPayTime()?.takeIf { it > 0 }?.let {
                try {
                    SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(it)
                } catch (e: Exception) {
                    ""
                }
            } ?: activity.getString(R.string.pay_sdk_no_sub_info))
        // Amounts are cents shown via Float.toString: 1990 gives 19.9元, 2800 gives 28.0元.
        activity.findViewById<TextView>(R.id.next_pay_amount).setText(
            info?.nextPayAmount()?.takeIf { it > 0 }
                ?.let { (it / 100F).toString() + "元" }
                ?: activity.getString(R.string.pay_sdk_no_sub_info))
        activity.findViewById<TextView>(R.id.pay_channel).setText(
            info?.payChannel()?.let {
                PayHelper.payChannelName(it)
            } ?: activity.getString(R.string.pay_sdk_no_sub_info))
        activity.findViewById<TextView>(R.id.cancel_sub)
            .setEnabled(info != null && info.subStatus() == 1)
    }
}
