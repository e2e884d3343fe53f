package h9

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

/** A change of the login state shows the figures again (the balance is masked when logged out). */
class LoginStateObserver(private val activity: CreativeCenterActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        CreativeCenterActivity.updateStats(activity)
    }
}
