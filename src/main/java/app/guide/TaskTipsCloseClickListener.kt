/*
 * Close-button handler for the task tips that hides them through the activity, ignoring repeat
 * taps within the debounce window.
 */
package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity

class TaskTipsCloseClickListener(
    val view: ImageView,
    val activity: GuideActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val now = System.currentTimeMillis()
        // 300 ms 内的重复点击不处理（可勾选控件除外）
        if (now - AppContextHolder.getSingleClickTime(view) <= 300L && view !is Checkable) {
            return
        }
        AppContextHolder.setSingleClickTime(view, now)
        activity.hideTaskTips()
    }
}
