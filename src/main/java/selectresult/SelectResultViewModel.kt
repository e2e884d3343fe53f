package selectresult

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository
import bean.TrainResultBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiException

class SelectResultViewModel : ViewModel() {
    val repository by lazy { AvatarRepository() }

    /** Makes the head [headId] of the training [trainTaskId] the user's default: that training as the server has it now. */
    fun setDefaultHead(trainTaskId: String, headId: String): Flow<Result<TrainResultBean?>> = flow {
        emit(runCatching {
            val response = repository.api.setDefaultHead(mapOf("trainTaskId" to trainTaskId, "headPortraitId" to headId))
            if (!response.isSuccess()) throw ApiException(response.code, response.message)
            response.data
        })
    }
}
