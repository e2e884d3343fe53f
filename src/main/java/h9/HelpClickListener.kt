package h9

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import app.dialog.CreativeQuestionDialog

/** The help icon: the creators' questions and answers. */
class HelpClickListener(private val view: View, private val activity: CreativeCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The same 300 ms gate as the app's other buttons; Checkable views skip it.
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            CreativeQuestionDialog().show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
