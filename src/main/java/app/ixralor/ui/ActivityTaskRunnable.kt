/*
 * Runs a queued action against the manager activity, chosen by kind; only kind 0 does anything,
 * and any other kind runs as a no-op.
 */
package app.ixralor.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * kind 0 expects a IxraLorManagerActivity and a IxraLorUiState (deletes that avatar). Wrong types
 * throw ClassCastException.
 */
class ActivityTaskRunnable(private val kind: Int, private val target: Any, private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as IxraLorManagerActivity
                val item = payload as IxraLorUiState
                val taskId = item.taskId
                val viewModel = activity.viewModel
                val flow = viewModel.repository.requestTaskSync(taskId)
                // flowOn moves the repository flow onto the IO dispatcher, and observing with the
                // activity as lifecycle owner stops delivery once the activity is destroyed; each
                // emitted Result goes to DeleteResultCallback.
                flow.flowOn(Dispatchers.IO).asLiveData()
                    .observe(activity, Observer(DeleteResultCallback(activity)))
            }
        }
    }
}
