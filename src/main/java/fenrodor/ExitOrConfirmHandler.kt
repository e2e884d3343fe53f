/*
 * Chooses what a back press does from the task response: while training, or with no response, a
 * dialog offers to cancel; otherwise the activity closes at once.
 */
package fenrodor

import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import dialog.ExitConfirmDialog
import model.ApiResponse

/**
 * Destructured part of [BackPressCallback.handleOnBackPressed]
 */
class ExitOrConfirmHandler(private val activity: FenroDorMakingActivity) : (ApiResponse?) -> Unit {
    override fun invoke(response: ApiResponse?) {
        if (response == null || response.isTraining) {
            ExitConfirmDialog().apply {
                // Confirming runs CancelTaskAction, which cancels the task, clears the cache and
                // finishes the activity.
                onConfirmExit = CancelTaskAction(this@ExitOrConfirmHandler.activity)
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            activity.finish()
        }
    }
}
