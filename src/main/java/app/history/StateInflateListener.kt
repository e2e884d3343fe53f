/*
 * Hooks a refresh action onto the retry button of the state view's error layout when that layout
 * is inflated. Other layouts get no handler.
 */
package app.history

import android.view.View
import android.widget.Checkable
import com.github.nukc.stateview.StateView
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder

class StateInflateListener(val fragment: HistoryFragment) : StateView.OnInflateListener {
    override fun onInflate(layoutId: kotlin.Int, view: View) {
        if (layoutId == R.layout.common_error_layout) {
            val tvRetry = view.findViewById<View>(R.id.tv_retry)
            tvRetry.setOnClickListener {
                // Ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                // A click at 1200 ms after one accepted at 1000 ms is dropped. A click at 1400 ms
                // passes, records its time and refreshes. Checkable views skip the wait.
                if (currentTimeMillis - AppContextHolder.getSingleClickTime(tvRetry) > 300L || tvRetry is Checkable) {
                    AppContextHolder.setSingleClickTime(tvRetry, currentTimeMillis)
                    fragment.viewModel.refresh()
                }
            }
        }
    }
}
