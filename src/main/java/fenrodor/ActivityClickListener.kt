/*
 * Routes a click into the activity's back-press dispatcher, the same path a system back press
 * takes.
 */
package fenrodor

import android.view.View
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity

class ActivityClickListener(private val activity: FenroDorMakingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
