package app.log

import app.function.FunctionItem
import app.repository.makeApi
import app.util.ResponseUtils
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/** Runs a photo function through the server: the photo at a path is uploaded and transformed. */
object LogRequester {
    /** The result image's URL: type 4 repairs the photo, type 3 colours it. */
    suspend fun request(functionItem: FunctionItem, path: String): Result<Any?> = runCatching {
        val url = ResponseUtils.dataOf(makeApi.uploadPhoto(File(path).readBytes().toRequestBody("image/*".toMediaType())))!!
        val code = if (functionItem.privilegeTagType == 4) "REPAIR" else "COLORING"
        var task = ResponseUtils.dataOf(makeApi.transformPhoto(
            mapOf("imageUrl" to url, "transformType" to functionItem.privilegeTagType.toString(), "code" to code)))!!
        while (task.resultUrl.isNullOrEmpty()) {
            delay(1000)
            task = ResponseUtils.dataOf(makeApi.getTransformResult(task.taskId))!!
        }
        task.resultUrl
    }
}
