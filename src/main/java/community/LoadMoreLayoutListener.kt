package community

import android.view.View
import app.binding.FragmentCommunityListBinding

/**
 * One-shot listener that reads the list after it has laid out the new feed.
 */
class LoadMoreLayoutListener(
    private val loadMode: Int,
    private val binding: FragmentCommunityListBinding,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Runs once, after the first layout pass following the update
        view.removeOnLayoutChangeListener(this)
        // Only loadMode 1 checks scrolling: a first page that fits on screen has nothing below
        // it. Otherwise loading more starts over (an earlier list may have ended it).
        if (loadMode == 1 && !binding.recyclerView.canScrollVertically(1)) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.resetNoMoreData()
        }
    }
}
