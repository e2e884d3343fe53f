package selectresult

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository
import app.sync.SetDefaultHeadSuspend
import bean.TrainResultBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SelectResultViewModel : ViewModel() {
    val repository by lazy { AvatarRepository() }

    /** Makes the head [headId] of the training [trainTaskId] the user's default: that training as the server has it now. */
    fun setDefaultHead(trainTaskId: String, headId: String): Flow<Result<TrainResultBean?>> =
        flow(SetDefaultHeadSuspend(trainTaskId, headId, repository))
}
