/*
 * Runs a ResetAvatarTask for one task id when called, for example as a dialog's confirm action.
 */
package app.history

import androidx.lifecycle.viewModelScope
import app.reset.ResetAvatarTask
import kotlinx.coroutines.launch

class StartImageTaskLambda(private val fragment: HistoryFragment, private val taskId: String) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Launched in viewModelScope, so the task runs for the view model's lifetime, not the
        // dialog's.
        viewModel.viewModelScope.launch { ResetAvatarTask(viewModel, taskId).run() }
    }
}
