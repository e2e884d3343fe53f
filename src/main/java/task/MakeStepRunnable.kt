package task

import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** Shows [step] (counted from 1) as the current step of the make screen's step bar. */
class MakeStepRunnable(private val step: Int, private val activity: FenroDorMakeActivity) : Runnable {
    override fun run() {
        activity.viewModel.fieldData.value = step
    }
}
