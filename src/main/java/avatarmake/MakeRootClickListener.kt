package avatarmake

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** Step 1 in the step bar: from step 2, goes back to the face photo. Taps within 300 ms of the last are dropped. */
class MakeRootClickListener(private val view: ConstraintLayout, private val activity: FenroDorMakeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            if (activity.viewModel.makeResult != null) {
                activity.viewModel.makeResult = null
                activity.showContentFragment()
            }
        }
    }
}
