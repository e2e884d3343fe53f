// Stand-in for Google Play billing (not served by a registry here, and this device has no Play
// store): product details are not available and every purchase ends unpaid, through the
// callbacks that PayViewModel hands in. Nothing here marks anything paid.
package app.pay

import android.app.Activity
import app.pay.model.Feature
import com.xmhl.photoart.baibian.R

/** A store product's details: its id and its price in cents. */
data class ProductInfo(val productId: String, val price: Int)

/** The store's product details for the given ids (type 0/1/2); none without a Play store. */
object PayRepository {
    suspend fun load(type: Int, list: ArrayList<String>): List<ProductInfo> = emptyList()
}

object GoogleBilling {
    fun execute(task: GooglePurchaseTask) = task.run()
}

class GooglePurchaseTask(
    private val purchaseType: Int,
    private val activity: Activity,
    private val productId: String,
    private val callback: GooglePurchaseCallback,
) : Runnable {
    override fun run() = callback.invoke(false)
}

/** Receives the purchase outcome: paid or not. */
class GooglePurchaseCallback(
    private val purchaseType: Int,
    private val activity: Activity,
    private val productId: String,
    private val onSuccess: GoogleSuccessCallback,
    private val onFail: GoogleFailCallback,
) : (Boolean) -> Unit {
    override fun invoke(paid: Boolean) = if (paid) onSuccess() else onFail()
}

class GoogleSuccessCallback(private val onSuccess: (Feature) -> Unit, private val sku: Feature) : () -> Unit {
    override fun invoke() = onSuccess(sku)
}

class GoogleFailCallback(
    private val onFail: (Feature?, Int, String?) -> Unit,
    private val sku: Feature,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() = PayHelper.notifyPayFailed(activity, sku, activity.getString(R.string.pay_sdk_failed_to_pay), -1, onFail)
}
