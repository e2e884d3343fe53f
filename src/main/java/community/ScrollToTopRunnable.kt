package community

/** Scrolls the community list back to its first post. */
class ScrollToTopRunnable(private val fragment: CommunityListFragment) : Runnable {
    override fun run() {
        fragment.mBinding.recyclerView.scrollToPosition(0)
    }
}
