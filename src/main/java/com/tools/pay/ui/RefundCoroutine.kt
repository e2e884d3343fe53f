package com.tools.pay.ui

import api.ApiResponse
import app.pay.RefundCallback
import app.pay.toJsonBody
import com.tools.pay.SubscribeApi
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import paymodel.ProductSummary
import util.ToastUtils

/** Asks the pay server to refund [record]'s order; the answer is shown as a toast, and once asked the records page reads its records again. */
class RefundCoroutine(private val record: ProductSummary) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = suspendCancellableCoroutine<ApiResponse?> { cont ->
            val request = Request.Builder()
                .url(SubscribeApi.getBaseUrl() + "/api/v1/sku/payment/refund")
                .post(mapOf("payOrderId" to record.payOrderId).toJsonBody())
                .build()
            SubscribeApi.getHttpClient().newCall(request).enqueue(RefundCallback(cont))
        }
        if (res?.status()?.isSuccess() == true) SubRecordActivity.refunded.tryEmit(Unit)
        ToastUtils.show(
            if (res?.status()?.isSuccess() == true) ToastUtils.getString(R.string.pay_sdk_refund_submitted)
            else res?.status()?.msg ?: ToastUtils.getString(R.string.pay_sdk_refund_failed)
        )
    }
}
