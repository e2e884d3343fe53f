/*
 * Click handler that opens IxraLorManagerActivity and hides the fragment's task tips. It drops a
 * repeat click within 300 ms unless the layout is Checkable, keeping the last accepted time in the
 * layout's singleClickTime.
 */
package app.home

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.common.singleClickTime
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

class LayoutClickListener(
    layout: LinearLayout,
    private val fragment: HomeFragment,
) : View.OnClickListener {
    private val view: View = layout

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = view.singleClickTime
        val diff = currentClickTime - lastClickTime
        val duration = 300L

        if (diff > duration || view is Checkable) {
            view.singleClickTime = currentClickTime
            // With no attached activity the navigation is skipped, but the tips are still hidden.
            fragment.activity?.let { IxraLorManagerActivity.Navigator.start(it) }
            fragment.hideTaskTips()
        }
    }
}
