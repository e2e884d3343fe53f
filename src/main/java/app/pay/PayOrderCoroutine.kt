/*
 * Creates a payment order on the server and then pays it through PayCore. run shows the progress
 * dialog and posts the SKU to the pay endpoint. It then suspends until the HTTP callback resumes
 * it with an order or null. A null order is reported as failure code -3. Otherwise the integer
 * from callPay goes to handleResult, which either reports a failure with a localized message or
 * finishes the success path.
 */
package app.pay

import android.app.Activity
import analytics.logEvent
import model.PayOrder
import app.model.PayRequest
import com.tools.pay.ItemCallback
import com.tools.pay.PayCoin
import com.tools.pay.SubscribeApi
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.Unit
import okhttp3.Request

internal class PayOrderCoroutine(
    private val activity: Activity,
    private val payRequest: PayRequest,
    private val customData: Map<Any, Any>?,
    private val onFailure: (PayRequest?, Int, String?) -> Unit,
    private val onSuccess: ((PayRequest) -> Unit)?
) {
    suspend fun run(scope: CoroutineScope) {
        PayHelper.showDialog(activity)
        suspendPay(SubscribeApi.getBaseUrl() + "/api/v1/sku/payment/pay", buildMap<String, Any?> {
            put("skuId", payRequest.skuId)
            put("payType", 1)
            put("businessCode", 1)
            if (customData != null) {
                // customData is sent as one JSON string field and left out entirely when null.
                put("customData", GsonProvider.gson.toJson(customData))
            }
        })?.also {
            // The returned code selects the branch in handleResult: 0 paid, -2 cancelled, -10 app
            // not installed, anything else a general failure.
            val result = PayCore.callPay(activity, it, payRequest.payChannel)
            handleResult(scope, result)
        } ?: run {
            val errMsg = activity.getString(R.string.pay_sdk_failed_to_pay_no_order)
            PayHelper.notifyPayFailed(activity, payRequest, errMsg, -3, onFailure)
        }
    }

    private fun handleResult(scope: CoroutineScope, intValue: Int) {
        when (intValue) {
            -10 -> {
                // The message names the payment channel whose app is missing.
                val errMsg = PayHelper.context.getString(R.string.pay_sdk_failed_not_install, PayHelper.payChannelName(payRequest.payChannel))
                PayHelper.notifyPayFailed(activity, payRequest, errMsg, intValue, onFailure)
            }
            -2 -> {
                val errMsg = PayHelper.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                PayHelper.notifyPayFailed(activity, payRequest, errMsg, intValue, onFailure)
            }
            0 -> {
                logEvent("pay_suc")
                logEvent("recharge_suc")
                PayHelper.dismissDialog(activity)
                // The coin refresh is launched without waiting, so the success callback or message
                // runs at once.
                scope.launch { PayCoinCoroutine().run() }
                // A supplied onSuccess replaces the default success message; only when it is null
                // is showPaySuccess called.
                onSuccess?.invoke(payRequest) ?: run {
                    PayHelper.showPaySuccess()
                }
            }
            else -> {
                val errMsg = PayHelper.context.getString(R.string.pay_sdk_failed_to_pay)
                PayHelper.notifyPayFailed(activity, payRequest, errMsg, intValue, onFailure)
            }
        }
    }

    private suspend fun suspendPay(url: String, params: Map<String, Any?>): PayOrder? {
        // The coroutine resumes only when ItemCallback completes the continuation with the parsed
        // order or null.
        return suspendCancellableCoroutine { continuation ->
            val request = Request.Builder()
                .url(url)
                .post(params.toJsonBody())
                .build()
            SubscribeApi.getHttpClient().newCall(request).enqueue(ItemCallback(continuation))
        }
    }

    private class PayCoinCoroutine {
        suspend fun run() {
            PayCoin.refresh()
        }
    }
}
