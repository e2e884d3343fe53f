/*
 * Fetches the next feed page: a current page of 0 or less gives 1, and page 3 gives 4.
 */
package community

class RefreshFeedLambda(private val host: CommunityViewModel) {
    suspend operator fun invoke() {
        val current = host.state.value
        val nextPage = if (current.page <= 0) 1 else current.page + 1
        host.fetchPage(nextPage)
    }
}
