package selectresult

import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity

/** Leaving without a pick was confirmed: the screen closes, to Main. */
class BackConfirmCallback(private val activity: DigitalSelectResultActivity) : () -> Unit {
    override fun invoke() {
        activity.returnToMain = true
        activity.finish()
    }
}
