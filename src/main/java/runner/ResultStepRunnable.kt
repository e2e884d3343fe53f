package runner

import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity

/** Marks the step after the [doneSteps] finished ones as the current step of the make screen's step bar. */
class ResultStepRunnable(private val doneSteps: Int, private val activity: FenroDorMakeActivity) : Runnable {
    override fun run() {
        activity.viewModel.fieldData.value = doneSteps + 1
    }
}
