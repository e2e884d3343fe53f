/*
 * Holds the notification list, a status code and the current page number.
 */
package notification

data class NotificationUiState(
    val list: List<NotificationInfoUiState> = emptyList(),
    val state: Int = 300001,
    val page: Int = 1
)
