package events

/** Posted when a result is published to the community; MainActivity then shows that tab. */
data class PublishCommunityEvent(val id: Long, val thirdId: String?)
