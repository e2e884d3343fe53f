package community

import android.view.View
import app.binding.Toaster

/**
 * One-shot listener that reads the list after it has laid out the new feed.
 */
class LoadMoreLayoutListener(
    private val loadMode: Int,
    private val binding: Toaster,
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
        // Only loadMode 1 checks scrolling; any other mode always calls p().
        if (loadMode == 1 && !binding.recyclerView.canScrollVertically(1)) {
            binding.refreshLayout.z(false)
        } else {
            binding.refreshLayout.p()
        }
    }
}
