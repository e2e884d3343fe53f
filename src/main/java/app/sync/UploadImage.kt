/*
 * Asks the API for an upload target, sends the file to it, and emits the URL the file is served
 * at.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

suspend inline fun FlowCollector<Any?>.uploadImage(
    repository: AppRepository,
    file: File,
) {
    val resp = repository.appApi.getUploadTarget("image/*", file.name)
    val data = resp.data
    // A successful response without data still throws ApiException below.
    if (ResponseUtils.isSuccessful(resp) && data != null) {
        // Send the file to the returned upload URL with the headers the server asked for
        val requestBody = file.asRequestBody()
        val headMap = HashMap<String, String>()
        data.getHeaders().forEach { 
            headMap[it.getKey()] = it.getValue()
        }
        // execute() blocks the current thread until the upload returns.
        val fileResp = repository.appApi.uploadFile(data.getUploadUrl(), headMap, requestBody).execute()
        if (fileResp.isSuccessful) {
            emit(data.getFileUrl())
        } else {
            // A rejected upload reports the HTTP status code and the raw response's message.
            throw ApiException(fileResp.code(), fileResp.raw().message)
        }
    } else {
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
