package app.data

/**
 * One row of the wallet's lists: an invited friend (name, reward), an income entry (a reward, or a
 * withdrawal as a negative amount) or a withdrawal record (its status in the title). Amounts in yuan.
 */
data class FeedItem(
    val title: String = "",
    val amount: Double = 0.0,
    val createTime: Long = 0,
)
