// Stand-in for Huawei IAP (com.huawei.hms.iap, served only by Huawei's repository). This device has
// no HMS Core and no Huawei account: the environment check fails (60050, not logged in), no product
// details come back and no purchase can start, so a Huawei purchase always ends unpaid. Only the
// members the app calls.
package com.huawei.hms.iap

import android.content.Context
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.support.api.client.Status

/** An IAP call refused, with the reason's status. */
class IapApiException(val status: Status) : Exception(status.statusMessage)

class IapClient internal constructor() {
    private fun notLoggedIn() = IapApiException(Status(60050, "HMS Core account not logged in"))

    fun isEnvReady(): Task<IsEnvReadyResult> = Task.of { throw notLoggedIn() }

    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = Task.of { throw notLoggedIn() }

    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> = Task.of { throw notLoggedIn() }
}

object Iap {
    @JvmStatic
    fun getIapClient(context: Context): IapClient = IapClient()
}
