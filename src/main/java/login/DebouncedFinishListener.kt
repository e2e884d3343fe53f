/*
 * Finishes the log-off activity on click, but drops clicks that arrive within 300 ms of the last
 * accepted one unless the view is Checkable.
 */
package login

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.ClickTimeTags
import com.valnonix.ai.camera.ui.login.LoginOffActivity

class DebouncedFinishListener(private val view: TextView, private val activity: LoginOffActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // The time is read and stored for the constructor's TextView, not for the clicked view
        // passed in.
        if (now - ClickTimeTags.getLastClickTime(this.view) > 300L || this.view is Checkable) {
            ClickTimeTags.setLastClickTime(this.view, now)
            activity.finish()
        }
    }
}
