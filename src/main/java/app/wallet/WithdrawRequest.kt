package app.wallet

/** A withdrawal of [amount] yuan to the bound WeChat account. */
data class WithdrawRequest(
    val openId: String,
    val unionId: String,
    val platform: String,
    val amount: Int,
)
