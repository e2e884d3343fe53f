package selectresult

import android.view.View
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity

/** The head bar's back: as the system back. */
class OnBackClick(private val activity: DigitalSelectResultActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleBackPress()
    }
}
