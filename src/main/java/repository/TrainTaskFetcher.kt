package repository

import app.data.DatabaseHolder
import app.sync.AvatarRepository
import kotlinx.coroutines.flow.FlowCollector

/** Deletes the training [taskId] on the server and its local record; emits whether the server deleted it. */
class TrainTaskFetcher(
    private val taskId: String,
    private val repository: AvatarRepository,
) : suspend (FlowCollector<Result<Boolean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Boolean>>) {
        val result = runCatching {
            val response = repository.api.deleteTrain(taskId)
            response.isSuccess() && response.data == true
        }
        if (result.getOrDefault(false)) DatabaseHolder.cacheDao.deleteTask(taskId)
        collector.emit(result)
    }
}
