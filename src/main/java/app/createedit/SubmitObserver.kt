package app.createedit

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** The push type shown: 0 selects the first option (only my templates), 1 the second (the template square). */
class SubmitObserver(private val activity: CreativeEditActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.templateState.pushType = value
        activity.binding.tvPushTypeFirst.isSelected = value == 0
        activity.binding.tvPushTypeSecond.isSelected = value == 1
        activity.updateSubmitState()
    }
}
