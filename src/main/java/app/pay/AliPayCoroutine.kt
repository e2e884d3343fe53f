/*
 * Runs an Alipay payment in two steps: the blocking SDK pay call and its event tracking on the IO
 * dispatcher, then reporting the outcome on the main dispatcher. Both steps share one mutable
 * result-status holder, which the first step writes and the second reads, so the second step must
 * start only after the first returns. The status "9000" counts as paid, "6001" as cancelled, and
 * anything else as failed, both for the tracked event and for the emitted code.
 */
package app.pay

import android.app.Activity
import app.report.ConfigPrefs
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlin.Unit

internal class AliPayCoroutine(
    private val activity: Activity,
    private val orderInfo: String
) {
    suspend fun run() {
        val resultStatusRef = Ref.ObjectRef<String>()
        // Starts empty so that if payV2 throws before a status is read, the result step sees ""
        // and reports -1.
        resultStatusRef.element = ""
        // withContext suspends until the pay task finishes, so the status is final when the
        // main-thread step reads it.
        withContext(Dispatchers.IO) { AliPayTaskCoroutine(activity, orderInfo, resultStatusRef).run() }
        withContext(Dispatchers.Main) { AliPayResultCoroutine(resultStatusRef).run() }
    }

    private class AliPayTaskCoroutine(
        private val activity: Activity,
        private val orderInfo: String,
        private val resultStatusRef: Ref.ObjectRef<String>
    ) {
        suspend fun run() {
            try {
                val result = PayTask(activity).payV2(orderInfo, true)
                AuthLogger.log("aliPay result $result")
                // A result map without "resultStatus" yields "", which takes the failure branch.
                resultStatusRef.element = result["resultStatus"] ?: ""
                var params: Map<String, String>? = null
                val eventName = when (resultStatusRef.element) {
                    "9000" -> "pay_ali_suc"
                    "6001" -> "pay_ali_cancel"
                    else -> {
                        // Any failure while parsing the result JSON, such as a missing response
                        // object, is swallowed by runCatching and leaves code empty and params
                        // null.
                        var code = ""
                        runCatching {
                            val resultStr = result["result"] ?: return@runCatching
                            val root = GsonProvider.gson.fromJson(resultStr, JsonObject::class.java)
                            val payResp = root.get("alipay_trade_app_pay_response") as JsonObject
                            val codeElement: JsonElement = payResp.get("code")
                            code = try { codeElement.asString } catch (e: Exception) { "" }
                            val msgElement: JsonElement = payResp.get("msg")
                            val msg = try { msgElement.asString } catch (e: Exception) { "" }
                            params = mapOf("msg" to msg)
                        }
                        // Without a response code the raw result status is reported instead
                        "pay_ali_fail_" + if (code.isEmpty()) resultStatusRef.element else code
                    }
                }
                ConfigPrefs.trackEvent(eventName, params)
            } catch (e: Throwable) {
                // Failures are ignored; the result status keeps its last value
            }
        }
    }

    private class AliPayResultCoroutine(private val resultStatusRef: Ref.ObjectRef<String>) {
        /**
         * tryEmit does not suspend; when no result callback is set, nothing is emitted.
         */
        suspend fun run() {
            // 0 = paid, -2 = cancelled by the user, -1 = failed
            PayCore.resultCallback?.tryEmit(
                when (resultStatusRef.element) {
                    "9000" -> 0
                    "6001" -> -2
                    else -> -1
                }
            )
        }
    }
}
