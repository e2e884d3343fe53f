/*
 * Hands a successful Huawei purchase-intent result, with the activity, product id, price type and
 * result callback it was built with, to HuaweiPurchaseCallback.handleResolution.
 */
package app.pay

import androidx.fragment.app.FragmentActivity
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.PurchaseIntentResult

/** A Huawei purchase intent was created: its purchase screen opens (HuaweiPurchaseCallback.handleResolution). */
class PurchaseSuccessCallback(
    private val priceType: Int,
    private val activity: FragmentActivity,
    private val productId: String,
    private val callback: (Result<Boolean>) -> Unit
) : OnSuccessListener<PurchaseIntentResult> {
    override fun onSuccess(result: PurchaseIntentResult) {
        // The arguments are passed in a different order from the constructor's: callback and
        // productId come before priceType.
        HuaweiPurchaseCallback.handleResolution(activity, callback, productId, priceType, result)
    }
}
