/*
 * Click handler that hides the fragment's task tips, ignoring a repeat click within 300 ms unless
 * the view is Checkable. The last accepted time is read and written through the constructor view's
 * singleClickTime, not through the clicked view passed in.
 */
package app.home

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.singleClickTime

class ImageClickListener(
    imageView: ImageView,
    private val fragment: HomeFragment,
) : View.OnClickListener {
    private val view: View = imageView

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = view.singleClickTime
        val diff = currentClickTime - lastClickTime
        val duration = 300L

        if (diff > duration || view is Checkable) {

            view.singleClickTime = currentClickTime
            fragment.hideTaskTips()
        }
    }
}
