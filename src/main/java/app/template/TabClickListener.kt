/*
 * Handles taps on the left tab by switching TemplateAllActivity to its first page, with a 300 ms
 * repeat guard kept per view by AppContextHolder.
 */
package app.template

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.template.TemplateAllActivity

/** The left tab of TemplateAllActivity: selects it and shows the first page. */
class TabClickListener(private val view: View, private val activity: TemplateAllActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.binding.tabLeft.isSelected = true
            activity.binding.tabRight.isSelected = false
            activity.binding.viewPager.setCurrentItem(0, false)
        }
    }
}
