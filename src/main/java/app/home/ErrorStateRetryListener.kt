/*
 * Makes the retry button in the error layout that StateView inflates reload the home feed through
 * the fragment's view model. Taps that come within 300 ms of the last accepted tap are dropped.
 * Any other inflated layout gets no listener.
 */
package app.home

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.github.nukc.stateview.StateView
import com.xmhl.photoart.baibian.R

/**
 * HomeFragment error state retry listener
 */
class ErrorStateRetryListener(
    private val fragment: HomeFragment
) : StateView.OnInflateListener {

    override fun onInflate(layoutId: Int, view: View) {
        if (layoutId == R.layout.common_error_layout) {
            val retryView = view.findViewById<View>(R.id.tv_retry)
            retryView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within 300 ms
                if (currentTimeMillis - AppContextHolder.getSingleClickTime(retryView) > 300L || retryView is Checkable) {
                    // The tap time is stored before loading, so a second tap under 300 ms is
                    // ignored; a Checkable view bypasses this throttle.
                    AppContextHolder.setSingleClickTime(retryView, currentTimeMillis)
                    fragment.viewModel.loadFeeds()
                }
            }
        }
    }
}
