package app.home

/**
 * Observes CacheCleaner.cleanState (cleanResult in the code) for the home tab: once the user's data
 * is cleared, the feed is loaded again and its exposures count afresh.
 */
class PhotoPresenter(private val fragment: HomeFragment) : (Long) -> Unit {
    override fun invoke(value: Long) {
        fragment.seenIds.clear()
        fragment.viewModel.loadFeeds()
    }
}
