/*
 * Opens the about-us screen when the item is tapped. A tap is ignored if it comes within 300 ms of
 * the last accepted click on the same view, unless that view is Checkable.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import app.common.AppContextHolder

/**
 * 关于我们
 */
class AboutUsClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            // fragment.activity is null once the fragment is detached, and that null is passed
            // straight to AboutUsActivity.start.
            AboutUsActivity.start(fragment.activity)
        }
    }
}
