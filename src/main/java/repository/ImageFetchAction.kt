package repository

import app.sync.ImageRepository
import kotlinx.coroutines.flow.FlowCollector

/** Requests the HD task of one image of an image task and emits its id, which the result poll reads. */
class ImageFetchAction(
    private val imageTaskId: String,
    private val imageId: String,
    private val dataSource: ImageRepository,
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(dataSource.requestHd(imageTaskId, imageId))
    }
}
