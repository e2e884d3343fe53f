package h9

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import app.dialog.RuleDialog
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** "Create": the creation rules; agreeing opens the edit screen for a new template. */
class CreateClickListener(private val view: View, private val activity: CreativeCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The same 300 ms gate as the app's other buttons; Checkable views skip it.
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            RuleDialog().apply { onConfirm = { CreativeEditActivity.Launcher.start(activity, null) } }
                .show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
