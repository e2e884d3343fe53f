package guide

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.guide.GuideActivity

/** The user's cached data was dropped (log in, log out): the guide loads the trainings again. */
class GuideStateObserver(private val activity: GuideActivity) : Observer<Long> {
    override fun onChanged(value: Long) {
        activity.observeConfig(null)
    }
}
