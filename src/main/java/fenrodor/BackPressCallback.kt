/*
 * Intercepts back presses: TaskResultEmitter emits the train task's response into a LiveData, and
 * ExitOrConfirmHandler chooses between an exit dialog and finishing.
 */
package fenrodor

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.liveData
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity

class BackPressCallback(private val activity: FenroDorMakingActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        liveData { TaskResultEmitter(activity.trainTaskId).emit(this) }
            .observe(activity, ExitOrConfirmHandler(activity))
    }
}
