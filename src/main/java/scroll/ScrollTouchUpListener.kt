package scroll

import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.view.MyHorizontalScrollview

/** A touch on the step bar ends: the bar goes back to the current step. */
class ScrollTouchUpListener(private val activity: FenroDorMakeActivity) : MyHorizontalScrollview.OnScrollViewTouchUpListener {
    override fun onTouchUp() {
        activity.viewModel.fieldData.value?.let { activity.viewModel.fieldData.value = it }
    }
}
