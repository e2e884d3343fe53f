package app.feed

class LoadNextPageAction(private val viewModel: FeedViewModel) {
    suspend fun run() {
        val current = viewModel.uiState.value
        // A page of 0 or below restarts at 1, while page 2 requests page 3.
        val nextPage = if (current.page <= 0) 1 else current.page + 1
        viewModel.fetchPage(nextPage)
    }
}
