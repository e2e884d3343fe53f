package app.feed

import android.view.View
import app.binding.HomeFeedBinding

class RecyclerBottomScrollListener(
    private val page: Int,
    private val binding: HomeFeedBinding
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
        // One-shot listener
        view.removeOnLayoutChangeListener(this)
        // Page 1 that cannot scroll further down means the first page fits on screen.
        if (page == 1 && !binding.recyclerView.canScrollVertically(1)) {
            binding.refreshLayout.z(false)
        } else {
            binding.refreshLayout.p()
        }
    }

}
