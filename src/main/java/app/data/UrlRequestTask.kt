package app.data

import app.sync.AppRepository
import app.util.ResponseUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** Deletes the uploaded file at [url] on the server, as a flow block: whether it was deleted. */
fun UrlRequestTask(
    repository: AppRepository,
    url: String,
    completion: Continuation<Unit>?
): suspend FlowCollector<Boolean>.() -> Unit = {
    emit(ResponseUtils.isSuccess(repository.appApi.deleteUpload(mapOf("url" to url))))
}
