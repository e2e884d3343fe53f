/*
 * Immutable feed screen state; data-class equality lets repeated emissions be skipped.
 */
package community

data class CommunityUiState(
    val feed: List<CommunityItemUiState> = emptyList(),
    val page: Int = 1,
    val state: Int = 300001,
    val refreshTime: Long = 0,
)
