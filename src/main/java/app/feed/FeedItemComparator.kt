/*
 * Home feed states count as equal when their state codes match, whatever their feeds and page.
 */
package app.feed

internal object FeedItemComparator : (HomeFeedUiState, HomeFeedUiState) -> Boolean {

    override fun invoke(oldData: HomeFeedUiState, newData: HomeFeedUiState): Boolean {
        return oldData.state == newData.state
    }

}
