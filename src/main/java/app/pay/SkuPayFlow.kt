/*
 * Runs one SKU purchase: it shows the loading UI, posts the SKU and options to the payment
 * endpoint, and passes the returned order data to PayCore.callPay with the SKU's channel. Each
 * failure path goes through PayHelper.notifyPayFailed, which closes the loading UI and then calls
 * onFailed or shows a dialog. Both success paths mark the shared subscribe state as paid, close
 * the loading UI and refresh user info before calling onSuccess or showing a toast.
 */
package app.pay

import analytics.logEvent
import android.app.Activity
import app.pay.model.Feature
import com.tools.pay.ItemCallback
import com.tools.pay.SubscribeApi
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.PayResult
import okhttp3.Request
import util.ToastUtils

internal class SkuPayFlow(
    private val activity: Activity,
    private val payParams: Feature,
    private val customData: Map<Any, Any>?,
    private val onFailed: ((params: Feature?, code: Int, msg: String?) -> Unit)?,
    private val onSuccess: ((Feature) -> Unit)?,
) {
    suspend fun run() {
        PayHelper.showDialog(activity)
        val SkuId = payParams.skuId
        val url = SubscribeApi.getBaseUrl() + "/api/v1/sku/payment/pay"
        // A null skuId is sent as an empty string; payType and supportSignFirst are fixed at 1.
        val params = mutableMapOf<String, Any>("skuId" to SkuId.orEmpty(), "payType" to 1, "supportSignFirst" to 1)
        if (customData != null) {
            // customData is sent as one JSON string field, not as a nested object.
            val strCustomData = GsonProvider.gson.toJson(customData)
            params["customData"] = strCustomData
        }
        // Suspends until ItemCallback resumes the continuation; a null result means no order came
        // back and is reported with code -3.
        val data = suspendCancellableCoroutine { cont ->
            SubscribeApi.getHttpClient().newCall(
                Request.Builder().url(url).post(params.toJsonBody()).build()
            ).enqueue(ItemCallback(cont))
        }
        if (data == null) {
            PayHelper.notifyPayFailed(activity, payParams, activity.getString(R.string.pay_sdk_failed_to_pay_no_order), -3, onFailed)
            return
        }
        // The code from callPay picks the branch: 0 means paid, 1 means paid with signing, and -2,
        // -10 and -4 are named failures; any other value is a generic failure that carries the raw
        // code.
        when (val result = PayCore.callPay(activity, data, payParams.channel)) {
            -2 -> {
                val msg = PayHelper.requireContext().getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                PayHelper.notifyPayFailed(activity, payParams, msg, -2, onFailed)
            }
            0 -> {
                logEvent("pay_suc")
                // markPaid runs only when a state value exists; a null value stays null.
                PayCore.subscribeState.value = PayCore.subscribeState.value?.let { PayResult.markPaid(it) }
                PayHelper.dismissDialog(activity)
                // User info is refreshed on the IO dispatcher, and onSuccess runs only after that
                // call returns.
                withContext(Dispatchers.IO) {
                    PayCore.fetchUserInfo()
                }

                // invoke returns Unit, which is never null, so the toast shows only when onSuccess
                // is null.
                onSuccess?.invoke(payParams) ?: PayHelper.showPaySuccess()
            }
            1 -> {
                logEvent("pay_suc")
                logEvent("pay_sign_suc")
                PayCore.subscribeState.value = PayCore.subscribeState.value?.let { PayResult.markPaid(it) }
                PayHelper.dismissDialog(activity)
                withContext(Dispatchers.IO) {
                    PayCore.fetchUserInfo()
                }
                onSuccess?.invoke(payParams)
                    ?: ToastUtils.show(PayHelper.requireContext().getString(R.string.pay_sdk_sign_success))
            }
            -10 -> {
                val msg = PayHelper.requireContext().getString(R.string.pay_sdk_failed_not_install,
                    PayHelper.payChannelName(payParams.channel))
                PayHelper.notifyPayFailed(activity, payParams, msg, -10, onFailed)
            }
            -4 -> {
                val msg = PayHelper.requireContext().getString(R.string.pay_sdk_failed_to_sign)
                PayHelper.notifyPayFailed(activity, payParams, msg, -4, onFailed)
            }
            else -> {
                val msg = PayHelper.requireContext().getString(R.string.pay_sdk_failed_to_pay)
                PayHelper.notifyPayFailed(activity, payParams, msg, result, onFailed)
            }
        }
    }
}
