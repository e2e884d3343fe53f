package notification

class LoadMoreNotificationsLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        val value =  viewModel.state.value
        val oldPage = value.page
        // A page of zero or less restarts at 1; otherwise loads the next page, e.g. 3 → 4.
        viewModel.loadPages(if (oldPage <= 0) 1 else oldPage + 1)
    }
}
