package avatarmake

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** Step 2 in the step bar: once the face photo passed, goes on to the photo set. Taps within 300 ms of the last are dropped. */
class MakeCardClickListener(private val view: ConstraintLayout, private val activity: FenroDorMakeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.viewModel.pageInfo?.let { activity.viewModel.setImageDetectPageInfo(it) }
        }
    }
}
