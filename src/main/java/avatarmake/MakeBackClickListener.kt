package avatarmake

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** The toolbar's back: leaves the make screen. Taps within 300 ms of the last are dropped. */
class MakeBackClickListener(private val view: TextView, private val activity: FenroDorMakeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.finish()
        }
    }
}
