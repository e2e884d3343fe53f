package app.history

import androidx.activity.q_2
import app.reset.ResetAvatarTask
import coroutine.CoroutineLauncher

class StartImageTaskLambda(private val fragment: HistoryFragment, private val taskId: String) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        // Each confirm launches a new ResetAvatarTask for the same taskId.
        CoroutineLauncher.launch(q_2.d(viewModel), null, 0, ResetAvatarTask(viewModel, taskId, null), 3)
    }
}
