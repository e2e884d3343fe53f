package model

/** One of the user's notifications as the server sends it (readStatus 1: read; link: a community post id). */
data class NotificationItem(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val createTime: Long = 0L,
    val readStatus: Int = 0,
    val link: Long = 0L
)
