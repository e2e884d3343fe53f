// Stand-in for Huawei IAP's request and result types (see com.huawei.hms.iap.Iap): plain holders.
package com.huawei.hms.iap.entity

import com.huawei.hms.support.api.client.Status

class IsEnvReadyResult(val returnCode: Int, val errMsg: String?)

class ProductInfo(val productId: String, val price: String)

class ProductInfoReq {
    var priceType: Int = 0
    var productIds: List<String> = emptyList()
}

class ProductInfoResult(val productInfoList: List<ProductInfo>)

/**
 * The values set here cannot be read back, unlike HMS IAP's request, which also has getters.
 */
class PurchaseIntentReq {
    private var productId: String? = null
    private var priceType = 0
    private var developerPayload: String? = null

    fun setProductId(productId: String) { this.productId = productId }

    fun setPriceType(priceType: Int) { this.priceType = priceType }

    fun setDeveloperPayload(developerPayload: String) { this.developerPayload = developerPayload }
}

class PurchaseIntentResult(val status: Status?)
