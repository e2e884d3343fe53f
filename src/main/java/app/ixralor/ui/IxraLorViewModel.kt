/*
 * Holds the avatar manager's state in stateFlow. Refresh marks it as loading, reads the training
 * results and the prepared trainings from AvatarRepository, and maps both into one row list. The
 * raw training results stay cached, so findTrainResult can later find a row's heads by its task
 * id. Until a refresh has succeeded, findTrainResult returns null and trainPrepareList is empty.
 */
package app.ixralor.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.AvatarRepository
import bean.TrainPrepareBean
import bean.TrainResultBean
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The user's avatars: trainings (newest first) and prepared trainings, as the manager lists them. */
class IxraLorViewModel : ViewModel() {
    /**
     * Created on first use, which is the first refresh.
     */
    val repository by lazy { AvatarRepository() }

    val stateFlow = MutableStateFlow(DigitalUiState())

    private var trainResults: List<TrainResultBean> = emptyList()
    var trainPrepareList: List<TrainPrepareBean> = emptyList()
        private set

    /**
     * A row's taskId maps back to its training here; prepared rows carry prepare ids, which match
     * no training.
     */
    fun findTrainResult(taskId: String): TrainResultBean? = trainResults.find { it.trainTaskId == taskId }

    /**
     * Loads the lists again: 300001 at once (so each answer is a change the manager sees and ends its
     * pull to refresh on), then 300002 with items, 300003 when there are none, 300004 when loading failed.
     */
    fun refresh() {
        // Set synchronously on the caller's thread, before the launch.
        stateFlow.update { it.copy(state = 300001) }
        viewModelScope.launch {
            try {
                // first() takes a single value from each flow, and reversed() flips the
                // repository's order.
                trainResults = repository.trainResults().first().reversed()
                trainPrepareList = repository.prepareBeans().first()
                // A new formatter in the device locale, used for both the time field and the done
                // tip.
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                val list = trainResults.map {
                    // The row's picture is the head typed USER_DEFAULT, else the first head, else
                    // an empty string.
                    val default = it.heads?.find { head -> head.type == "USER_DEFAULT" }
                    IxraLorUiState(
                        imageUrl = (default ?: it.heads?.firstOrNull())?.url ?: "",
                        time = it.createTime?.let { t -> time.format(Date(t)) } ?: "--",
                        state = it.code ?: 0L,
                        selected = it.type == "USER_DEFAULT",
                        isDefault = false,
                        taskId = it.trainTaskId ?: "",
                        taskTipText = when (it.code) {
                            200000L -> ToastUtils.getString(R.string.digital_manager_training)
                            200002L -> ToastUtils.getString(R.string.digital_create_time, time.format(Date(it.createTime ?: 0L)))
                            else -> ToastUtils.getString(R.string.digital_manager_failed)
                        },
                    )
                } + trainPrepareList.map {
                    // Prepared trainings follow the trained ones, with no picture, the time "--",
                    // state 200000 and isDefault true.
                    IxraLorUiState("", "--", 200000L, false, true, it.prepareTrainTaskId ?: "", ToastUtils.getString(R.string.digital_manager_prepared))
                }
                // The state becomes 300003 only when both lists are empty.
                stateFlow.update { s -> s.copy(list = list, state = if (list.isEmpty()) 300003 else 300002) }
            } catch (e: Exception) {
                // The list keeps its previous rows; only the state changes.
                stateFlow.update { it.copy(state = 300004) }
            }
        }
    }

}
