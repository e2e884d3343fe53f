package model

/** The user's diamonds and what saving a result (index 0) and the HD download (index 1) cost. */
data class BalanceInfo(
    val diamond: Long = 0,
    val downloadPrice: Int = 0,
    val hdDownloadPrice: Int = 0,
    val baseAmount: Long = 0,
    val bonusAmount: Long = 0,
    /** Friends invited, and those whose invitation still counts (the mine page's invite tip). */
    val inviteCount: Int = 0,
    val inviteTotal: Int = 0,
    /** The wallet's cash (yuan): what can be withdrawn, and what is being paid out. */
    val balance: Double = 0.0,
    val frozenBalance: Double = 0.0,
)
