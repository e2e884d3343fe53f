/*
 * Posts the prepare-train-task id as JSON and emits true once the server accepts it.
 */
package app.sync

import app.util.JsonUtils
import e8.CommonParams
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend inline fun FlowCollector<Any?>.prepareTrainTask(
    repository: AvatarRepository,
    prepareTrainTaskId: String
) {
    val map = HashMap<String, Any?>()
    map["prepareTrainTaskId"] = prepareTrainTaskId
    // putAll runs after the id is set, so a common parameter with that key would overwrite it.
    map.putAll(CommonParams.getParams())
    val response = repository.commonApi.prepareTrainTask(JsonUtils.toJson(map).orEmpty().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
    // Acceptance needs both isSuccess and code 200; anything else throws ApiException.
    if (response.isSuccess() && response.code == 200) {
        emit(true)
    } else {
        throw ApiException(response.code, response.message)
    }
}
