package app.pay.model

import com.google.gson.annotations.SerializedName

/** One SKU of the pay server (`/api/v1/sku/skuAll`). Prices are in cents. */
data class Feature(
    @SerializedName("skuId") val skuId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("productId") val productId: String? = null,
    /** 5 = on sale. */
    @SerializedName("status") val status: Int = 0,
    /** 1 = subscription, 2 = one-off, 3 = consumable. */
    @SerializedName("type") val type: Int = 0,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("payType") val payType: Int = 0,
    @SerializedName("googleProductId") val googleProductId: String? = null,
    @SerializedName("productType") val productType: Int = 0,
)
