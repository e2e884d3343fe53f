package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.net.ApiResult
import app.service.ServiceLocator
import app.util.ResponseUtils
import bean.TrainPrepareBean
import bean.TrainResultBean
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import tabs.ItemSet
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.ApiException
import result.ResultState

/** The user's digital avatars: trainings and prepared trainings. */
class AvatarRepository {

    val api: AppV2Service = ServiceLocator.getService(
        AppV2Service::class.java,
        AppV2ServiceInfo::class.java
    )

    /** The service of the task requests (prepare a training), the same server. */
    val commonApi: AppV2Service get() = api

    /**
     * Uploads [files] as pictures of [type] into the prepared training [groupId] (a new one when
     * null): the group as the server has it then, or the failure.
     */
    fun uploadFiles(files: List<File>, type: String, groupId: String?): Flow<ResultState<ItemSet?>> = flow<ResultState<ItemSet?>> {
        val parts = files.map { MultipartBody.Part.createFormData("files", it.name, it.asRequestBody("image/*".toMediaTypeOrNull())) }
        val text = "text/plain".toMediaTypeOrNull()
        val response = api.uploadFiles(parts, type.toRequestBody(text), groupId?.toRequestBody(text))
        if (!ResponseUtils.isSuccess(response)) {
            throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
        }
        emit(ResultState.ImageResultSuccess(response.data))
    }.catch { emit(ResultState.ImageResultFailure(it)) }

    /** Deletes the training [taskId] on the server: whether it was deleted. */
    fun requestTaskSync(taskId: String): Flow<Result<Boolean>> = flow {
        emit(runCatching {
            val response = api.deleteTrain(taskId)
            if (!ResponseUtils.isSuccess(response)) throw ApiException(response.code, response.message)
            response.data == true
        })
    }

    /** The user's trainings; a failed reply fails the flow with ApiException. */
    fun trainResults(): Flow<List<TrainResultBean>> = flow { emit(dataOf(api.getTrainResults())) }

    /** trainResults as one ResultState: a failure becomes ImageResultFailure. */
    fun loadUser(): Flow<ResultState<List<TrainResultBean>>> =
        trainResults().map<List<TrainResultBean>, ResultState<List<TrainResultBean>>> {
            ResultState.ImageResultSuccess(it)
        }.catch { emit(ResultState.ImageResultFailure(it)) }

    /** The user's prepared trainings; a failed reply fails the flow with ApiException. */
    fun prepareBeans(): Flow<List<TrainPrepareBean>> = flow { emit(dataOf(api.getPrepareBeans())) }

    private fun <T> dataOf(response: ApiResult<List<T>>): List<T> {
        if (!ResponseUtils.isSuccess(response)) {
            throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
        }
        return response.data.orEmpty()
    }
}
