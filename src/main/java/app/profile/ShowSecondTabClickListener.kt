/*
 * Switches the profile activity's view pager to page 1 on click, after the same 300 ms
 * repeat-click check the other listeners use.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.profile.UserProfileActivity
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 显示第二个Tab
 *
 * @param view    触发事件的 View
 * @param activity 用户资料页 Activity
 */
class ShowSecondTabClickListener(private val view: AppCompatTextView, private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            // Index 1 is the second page, counting from 0.
            activity.binding.viewPager.currentItem = 1
        }
    }
}
