package app.feed

import android.view.View
import app.binding.ActivityHomeFeedBinding

class RecyclerBottomScrollListener(
    private val page: Int,
    private val binding: ActivityHomeFeedBinding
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
        oldBottom: Int
    ) {
        // One-shot listener, once the new items are laid out (a layout before they arrive is
        // skipped).
        if (binding.recyclerView.childCount == 0) return
        view.removeOnLayoutChangeListener(this)
        // Page 1 that cannot scroll further down means the first page fits on screen: there is
        // nothing to load below it. Otherwise loading more stays on (a refresh may have ended it).
        binding.refreshLayout.setEnableLoadMore(!(page == 1 && !binding.recyclerView.canScrollVertically(1)))
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.resetNoMoreData()
    }

}
