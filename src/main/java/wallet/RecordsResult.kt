package wallet

import app.data.FeedItem

/**
 * The invited friends as loaded so far (records), how many were invited (count) and what they
 * earned in all (amount, yuan); code is the load's state for InviteRecordsLoader.
 */
data class RecordsResult(
    val records: List<FeedItem> = emptyList(),
    val count: Int = 0,
    val amount: Double = 0.0,
    val code: Int = 0,
)
