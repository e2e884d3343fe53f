package model

/**
 * The user's info as the server gives it (profile, invite/wallet figures): the same bean for the
 * invite info and the user info (AppConfig.getUserInfo). Absent fields keep their defaults.
 */
data class InviteInfo(
    val id: String = "",
    val nickname: String = "",
    val name: String = "",
    val avatar: String = "",
    val createTime: Long = 0,
    val diamond: Int = 0,
    val cash: Double = 0.0,
    val cashFrozen: Double = 0.0,
    val withdrawable: Double = 0.0,
    val inviteCount: Int = 0,
    val paidCount: Int = 0,
    val inviteCode: String = "",
    val gender: Int = 0,
    /** The wallet's invite figures (yuan): rewards for invited friends, member bonuses, what can be withdrawn. */
    val cashAmount: Double = 0.0,
    val bonusAmount: Double = 0.0,
    val pendingAmount: Double = 0.0,
)
