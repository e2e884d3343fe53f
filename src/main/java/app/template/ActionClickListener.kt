/*
 * Handles taps on the right tab by switching TemplateAllActivity to its second page, ignoring
 * repeat taps within 300 ms of the last accepted one on the same view.
 */
package app.template

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.template.TemplateAllActivity

/** The right tab of TemplateAllActivity: selects it and shows the second page. */
class ActionClickListener(private val view: View, private val activity: TemplateAllActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A Checkable view skips the 300 ms repeat guard.
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            // Stored only for accepted taps, so rapid taps are measured from the last accepted
            // one.
            AppContextHolder.setSingleClickTime(view, now)
            activity.binding.tabLeft.isSelected = false
            activity.binding.tabRight.isSelected = true
            activity.binding.viewPager.setCurrentItem(1, false)
        }
    }
}
