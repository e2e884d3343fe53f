package c8

/** The creator center's figures, as the server sends them: balance and income, templates, uses. */
data class CreativeStats(
    val balance: Double? = null,
    val description: String? = null,
    val templateCount: Int? = null,
    val useCount: Int? = null,
    val price: Double? = null
)
