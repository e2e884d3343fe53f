package app.model

/** A payment of one pay-server SKU through a pay channel (0 WeChat, 1 Alipay). */
data class PayRequest(val skuId: String, val payChannel: Int)
