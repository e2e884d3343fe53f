package app.sync

import kotlinx.coroutines.flow.FlowCollector
import result.ResultState
import java.io.File

/** The upload of [file] (uploadImage) as a flow block: the address it is served at, or why it failed. */
fun UploadImage(repository: Lazy<AppRepository>, file: File): suspend FlowCollector<ResultState<String>>.() -> Unit = {
    val result = try {
        ResultState.ImageResultSuccess(repository.value.uploadImageCall(file))
    } catch (e: Exception) {
        ResultState.ImageResultFailure(e)
    }
    emit(result)
}
