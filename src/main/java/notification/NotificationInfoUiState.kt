/*
 * Holds one notification entry's display fields, each defaulting to empty or zero.
 */
package notification

data class NotificationInfoUiState(
    val type: Int = 0,
    val title: String = "",
    val desc: String = "",
    val createTime: Long = 0L,
    val isRead: Boolean = false,
    val communityId: Long = 0L
)
