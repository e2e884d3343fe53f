package avatarmake

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** The toolbar's right-hand button: keeps the passed face photo and goes on, as step 1's continue does. Taps within 300 ms of the last are dropped. */
class MakeSaveClickListener(private val view: ImageView, private val activity: FenroDorMakeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.viewModel.pageInfo?.let { activity.viewModel.setImageDetectPageInfo(it) }
        }
    }
}
