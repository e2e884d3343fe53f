package app.sync

import kotlinx.coroutines.flow.FlowCollector
import network.ApiException

/** Takes the photo [taskItemId] out of the prepared training [prepareTrainTaskId]; emits whether it was there. */
class PrepareTrainTask2(
    private val prepareTrainTaskId: String,
    private val taskItemId: String,
    private val repository: AvatarRepository,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val response = repository.api.deletePrepareItem(prepareTrainTaskId, taskItemId)
        if (!response.isSuccess()) throw ApiException(response.code, response.message)
        collector.emit(response.data == true)
    }
}
