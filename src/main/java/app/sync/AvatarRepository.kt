package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.net.ApiResult
import app.service.ServiceLocator
import app.util.ResponseUtils
import bean.TrainPrepareBean
import bean.TrainResultBean
import kotlinx.coroutines.flow.Flow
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
