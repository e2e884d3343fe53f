package model

/**
 * The mine pages' state: status (300001 logging out, 300002 loaded, 300004 failed, 9000001 the
 * unread count failed), the unread notification count and the diamond balance; the records tab's
 * header (avatar, name, creation time).
 */
data class ResetState(
    val status: Int = 0,
    val unreadCount: Int = 0,
    val totalDiamondNum: Long = 0,
    val avatar: String? = null,
    val name: String? = null,
    val createTime: String = "",
)
