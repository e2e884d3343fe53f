package model

import com.google.gson.annotations.SerializedName

/**
 * An order of the pay server (`/api/v1/sku/payment/pay`): the WeChat pay request fields, or the
 * Alipay order string (`aliPayParams`; payType "0" = an Alipay sign page, else an app payment).
 */
data class PayOrder(
    @SerializedName("orderId") val orderId: String = "",
    @SerializedName("payType") val payType: String = "",
    @SerializedName("aliPayParams") val aliPayParams: String = "",
    @SerializedName("appId") val appId: String = "",
    @SerializedName("partnerId") val partnerId: String = "",
    @SerializedName("prepayId") val prepayId: String = "",
    @SerializedName("packageValue") val packageValue: String = "",
    @SerializedName("nonceStr") val nonceStr: String = "",
    @SerializedName("timeStamp") val timeStamp: String = "",
    @SerializedName("sign") val sign: String = "",
)
