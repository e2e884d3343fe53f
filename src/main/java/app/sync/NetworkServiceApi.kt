/*
 * Wraps the shared image-task service: getTaskResult hands back the raw reply for the caller to
 * judge, while createImageTask sends one request through asResultState, so collectors first see
 * the loading state, then the new task's id or the failure.
 */
package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.net.ApiResult
import app.service.ServiceLocator
import app.util.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.ImageTask
import result.ResultState

/** The image task calls of the result screen: create a task, read its state and images. */
class NetworkServiceApi {
    private val api: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    suspend fun getTaskResult(imageTaskId: String): ApiResult<ImageTask> = api.getTaskResult(imageTaskId)

    fun createImageTask(
        trainTaskId: String,
        pageSource: String,
        thirdId: String,
        thirdMaterialItemId: String,
        name: String
    ): Flow<ResultState<String>> = flow {
        val body = mapOf(
            "trainTaskId" to trainTaskId,
            "pageSource" to pageSource,
            "thirdId" to thirdId,
            "thirdMaterialItemId" to thirdMaterialItemId,
            "materialCategoryName" to name,
        )
        // dataOf throws ApiException on a reply that is not a success, and asResultState turns
        // that into one ImageResultFailure.
        emit(ResponseUtils.dataOf(api.createImageTask(body)))
    }.asResultState()
}
