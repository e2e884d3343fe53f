/*
 * Switches the profile activity's view pager to page 0 on click. Taps that come 300 ms or less
 * after an accepted one are ignored unless the view is Checkable.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.profile.UserProfileActivity
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 显示第一个Tab
 */
class ShowFirstTabClickListener(private val view: AppCompatTextView, private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            // The stored time marks the start of the next 300 ms window.
            view.setSingleClickTime(currentTimeMillis)
            activity.binding.viewPager.currentItem = 0
        }
    }
}
