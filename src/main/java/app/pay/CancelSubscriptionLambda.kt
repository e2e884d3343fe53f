/*
 * Cancels the current subscription for SubInfoActivity. It shows a progress dialog, posts an empty
 * JSON body to the unsubscribe endpoint, then reports the outcome in a PayDialog. The HTTP call is
 * queued asynchronously and bridged back into the coroutine, so invoke must run inside a coroutine
 * and resumes only after the reply or failure arrives.
 */
package app.pay

import api.ApiResponse
import com.tools.pay.SubscribeApi
import com.tools.pay.ui.SubInfoActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

internal class CancelSubscriptionLambda(private val activity: SubInfoActivity) {
    suspend operator fun invoke() {
        PayHelper.showDialog(activity)
        val res = unsubscribe()
        PayHelper.dismissDialog(activity)
        // A null response, or one without a status, has no error code and fails the success check,
        // so it lands in the failure branch.
        val code = res?.status()?.errorCode()
        if (res?.status()?.isSuccess() == true) {
            PayDialog(activity).apply {
                setMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                setButtonText(activity.getString(R.string.ok))
                setOnDismissListener(DismissDoneListener(activity))
            }.show()
        } else if (code == "H4041") {
            PayDialog(activity).apply {
                setMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                setButtonText(activity.getString(R.string.ok))
                setOnDismissListener(DismissDoingListener(activity))
            }.show()
        } else {
            PayDialog(activity).apply {
                setMessage(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                setButton(activity.getString(R.string.pay_sdk_open_alipay), AlipayOpenListener())
            }.show()
        }
    }

    private suspend fun unsubscribe(): ApiResponse? =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder()
                .url(SubscribeApi.getBaseUrl() + "/api/v1/sku/payment/unsubscribe")
                .post(emptyMap<String, Any>().toJsonBody())
                .build()
            // The coroutine stays suspended until RefundCallback resumes cont.
            SubscribeApi.getHttpClient().newCall(request).enqueue(RefundCallback(cont))
        }
}
