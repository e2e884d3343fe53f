/*
 * Wires the retry button in the state view's inflated error layout to reload page 1. Clicks that
 * come within 300 ms of the last accepted one are ignored.
 */
package app.feed

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import com.github.nukc.stateview.StateView
import com.xmhl.photoart.baibian.R

internal class RetryStateViewListener(private val activity: HomeFeedActivity) :
    StateView.OnInflateListener {

    override fun onInflate(layoutResId: Int, view: View) {
        // Other inflated layouts get no click listener.
        if (layoutResId == R.layout.common_error_layout) {
            val tv_retry = view.findViewById<View>(R.id.tv_retry)
            tv_retry.setOnClickListener {
                // Ignore repeated clicks within 300 ms, except on checkable views
                var isFastClick = false
                val currentClickTime: Long = System.currentTimeMillis()
                // Example: a click is accepted at 1000 ms; a click at 1200 gives 200 and is
                // ignored, while one at 1301 gives 301 and is accepted.
                if (currentClickTime - AppContextHolder.getSingleClickTime(tv_retry) > 300L || tv_retry is Checkable) {
                    // The time is stored per view only on accepted clicks, so ignored clicks do
                    // not extend the window.
                    AppContextHolder.setSingleClickTime(tv_retry, currentClickTime)
                    isFastClick = true
                }
                if (isFastClick) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.fetchPage(1)
                    }
                }
            }
        }
    }

}
