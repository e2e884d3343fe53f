/*
 * Opens HomeFeedActivity when the home feed text is tapped. Repeat taps within 300 ms of the last
 * recorded one are ignored unless the view is Checkable.
 */
package app.home2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity

class OpenHomeFeedClickListener(view: AppCompatTextView) : View.OnClickListener {
    private val view: View = view

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val clickedView = this.view
        if (currentTime - AppContextHolder.getSingleClickTime(clickedView) > 300 || clickedView is Checkable) {
            AppContextHolder.setSingleClickTime(clickedView, currentTime)
            val clickedView = this.view as AppCompatTextView
            val context = clickedView.context
            val intent = Intent(context, HomeFeedActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android rejects the launch.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
