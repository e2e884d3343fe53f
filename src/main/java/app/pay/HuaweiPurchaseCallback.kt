/*
 * Starts a Huawei in-app purchase once an earlier step reports success. The class is itself a
 * function of Result, so it can be passed as a callback, and invoke forwards to startPurchase. On
 * success it builds a purchase intent request and hands the SDK's success and failure outcomes to
 * PurchaseSuccessCallback and CallbackFailureAdapter, which both report to the same callback.
 * handleResolution opens the purchase screen for an intent the SDK returned.
 */
package app.pay

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.pay.HwIap.ProductBase
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import kotlin.Result
import kotlin.Unit

class HuaweiPurchaseCallback(
    private val priceType: Int,
    private val activity: FragmentActivity,
    private val productId: String,
    private val callback: (Result<Boolean>) -> Unit
) : (Result<*>) -> Unit {

    fun startPurchase(result: Result<*>) {
        if (result.isSuccess) {
            val order = PurchaseIntentReq()
            order.setProductId(productId)
            order.setPriceType(priceType)
            // Uses the current account's payload when an account is present, otherwise the default
            // one.
            val developerPayload = PayCore.account.value?.developerPayload ?: PayCore.defaultDeveloperPayload()
            order.setDeveloperPayload(developerPayload)
            Iap.getIapClient(PaySdk.context).createPurchaseIntent(order)
                .addOnSuccessListener(
                    PurchaseSuccessCallback(priceType, activity, productId, callback)
                )
                .addOnFailureListener(CallbackFailureAdapter(callback))
        } else {
            // The failure is passed on unchanged
            @Suppress("UNCHECKED_CAST")
            callback(result as Result<Boolean>)
        }
    }

    override fun invoke(result: Result<*>) {
        startPurchase(result)
    }

    companion object {
        /**
         * Opens the purchase screen of a created purchase intent; a failure to open it goes to [callback].
         */
        fun handleResolution(
            activity: Activity,
            callback: (Result<Boolean>) -> Unit,
            productId: String,
            priceType: Int,
            result: PurchaseIntentResult
        ) {
            object : ProductBase(productId) {}
            try {
                // 61001 is the request code of the purchase screen
                result.status?.startResolutionForResult(activity, 61001)
            } catch (exp: Exception) {
                // An exception while opening the screen becomes a failure result; a null status
                // opens nothing and calls nothing.
                callback(Result.failure(exp))
            }
        }
    }
}
