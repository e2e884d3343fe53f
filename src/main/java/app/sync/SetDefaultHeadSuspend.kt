package app.sync

import bean.TrainResultBean
import kotlinx.coroutines.flow.FlowCollector
import network.ApiException

/**
 * Makes the head [headPortraitId] of the training [trainTaskId] the user's default; emits that
 * training as the server has it now, or the failure.
 */
class SetDefaultHeadSuspend(
    private val trainTaskId: String,
    private val headPortraitId: String,
    private val repository: AvatarRepository,
) : suspend (FlowCollector<Result<TrainResultBean?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<TrainResultBean?>>) {
        collector.emit(runCatching {
            val response = repository.api.setDefaultHead(mapOf("trainTaskId" to trainTaskId, "headPortraitId" to headPortraitId))
            if (!response.isSuccess()) throw ApiException(response.code, response.message)
            response.data
        })
    }
}
