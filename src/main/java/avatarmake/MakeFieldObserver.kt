package avatarmake

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** Marks the step shown in the step bar and scrolls the bar to it. */
class MakeFieldObserver(private val activity: FenroDorMakeActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        val binding = activity.binding
        binding.stepOneLayout.isSelected = value == 1
        binding.stepTwoLayout.isSelected = value == 2
        val target = if (value == 2) binding.stepTwoLayout else binding.stepOneLayout
        binding.stepScrollView.smoothScrollTo(target.left, 0)
    }
}
