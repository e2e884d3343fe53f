/*
 * Wires the error layout's retry button once the state view inflates it. A tap reloads the first
 * page through the fragment's view model, debounced by a per-view click time kept in
 * AppContextHolder.
 */
package community

import android.view.View
import android.widget.Checkable
import com.github.nukc.stateview.StateView
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder

class StateInflateListener(val fragment: CommunityListFragment) : StateView.OnInflateListener {

    override fun onInflate(layoutId: Int, view: View) {
        if (layoutId == R.layout.common_error_layout) {
            val button = view.findViewById<View>(R.id.tv_retry)
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated taps within 300 ms
                if (currentTimeMillis - (AppContextHolder.getSingleClickTime(button)) > 300 || button is Checkable) {
                    // Checkable views bypass the time check; the stored time is updated before the
                    // reload.
                    AppContextHolder.setSingleClickTime(button, currentTimeMillis)
                    fragment.viewModel.loadFirstPage()
                }
            }
        }
    }
}
