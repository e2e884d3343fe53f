/*
 * Loads page 1 through the view model, for a first load or a retry.
 */
package community

class LoadFirstPageCoroutine(
    private val viewModel: CommunityViewModel,
) {
    suspend fun run() {
        viewModel.fetchPage(CommunityViewModel.FIRST_PAGE)
    }
}
