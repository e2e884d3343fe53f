package app.wallet

/** The WeChat account that withdrawals go to, as WeChat's authorisation gives it (AppConfig.walletInfo). */
data class WalletInfo(
    val openId: String = "",
    val accessToken: String = "",
    val unionId: String = "",
    val nickname: String = "",
) {
    fun openId(): String = openId

    fun unionId(): String = unionId

    fun wechatName(): String = nickname
}
