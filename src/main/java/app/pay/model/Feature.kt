package app.pay.model

import com.google.gson.annotations.SerializedName

/**
 * One SKU of the pay server (`/api/v1/sku/skuAll`). Prices are in cents. The member page reads a
 * SKU by its pay channel (0 WeChat, 1 Alipay), its member type (vipType: 0 year, 1 quarter,
 * 2 month, 4 / 103 lifetime, 5 week) and renewType (2 = auto-renewing subscription).
 */
data class Feature(
    @SerializedName("skuId") val skuId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("productId") val productId: String? = null,
    /** 5 = on sale. */
    @SerializedName("status") val status: Int = 0,
    /** 1 = subscription, 2 = one-off, 3 = consumable. */
    @SerializedName("type") val type: Int = 0,
    @SerializedName("price") var price: Int = 0,
    @SerializedName("payType") val payType: Int = 0,
    @SerializedName("googleProductId") val googleProductId: String? = null,
    @SerializedName("productType") val productType: Int = 0,
    @SerializedName("channel") val channel: Int = 0,
    @SerializedName("vipType") val vipType: Int = 0,
    @SerializedName("renewType") val renewType: Int = 0,
    @SerializedName("originalPrice") val originalPrice: Int = 0,
    @SerializedName("salePrice") val salePrice: Int = 0,
    @SerializedName("payText") val payText: String? = null,
) {
    fun typeCode() = vipType

    fun isSubscription() = renewType == 2

    fun payChannel() = channel

    /** The store's own price for this product (Google Play's product details). */
    fun applyProductInfo(detail: app.pay.ProductInfo) {
        price = detail.price
    }
}
