/*
 * Runs TrainTaskFetcher for the task id on the IO dispatcher and delivers its Result<Boolean> to
 * DeleteResultHandler through LiveData.
 */
package fenrodor

import androidx.lifecycle.asLiveData
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repository.TrainTaskFetcher

class TrainTaskLoader(private val activity: FenroDorMakingActivity, private val taskId: String) : () -> Unit {
    override fun invoke() {
        val repository = activity.viewModel.repository
        // Through asLiveData and observe, the flow is collected only while the activity is at
        // least started.
        flow(TrainTaskFetcher(taskId, repository))
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(activity, DeleteResultHandler(activity))
    }
}
