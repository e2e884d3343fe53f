/*
 * Opens the about-us screen when the mine page's item view is clicked, and drops a repeat click on
 * that view that comes within 300 ms.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView

class AboutUsClickListener2(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, if a click was stored at 1000 ms, a click at 1200 ms (a gap of 200) is
        // ignored. Checkable views skip the gap check.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            AboutUsActivity.start(owner.activity)
        }
    }
}
