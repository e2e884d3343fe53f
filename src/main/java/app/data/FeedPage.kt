package app.data

/** One page of the income feed or of the withdrawal records, newest first. */
data class FeedPage(val items: List<FeedItem> = emptyList()) {
    fun list(): List<FeedItem> = items
}
