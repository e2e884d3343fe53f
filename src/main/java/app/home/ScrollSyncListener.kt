/*
 * Scrolls the fragment's toolbar by each vertical scroll delta of the list, so the toolbar moves
 * with it.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView

/**
 * HomeFragment scroll sync listener
 */
class ScrollSyncListener(
    private val fragment: HomeFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.mBinding.toolbar.scrollBy(0, dy)
    }
}
