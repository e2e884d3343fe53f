package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import app.util.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.BalanceInfo
import result.ResultState

/** Pays for a download: index 0 saving a result, any other the HD download; the balance left comes back. */
class LocalRepository {
    private val api: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    fun consume(index: Int): Flow<ResultState<BalanceInfo>> =
        flow { emit(ResponseUtils.dataOf(api.consume(mapOf("index" to index)))) }.asResultState()

    suspend fun balance(): BalanceInfo = ResponseUtils.dataOf(api.getBalance()) ?: BalanceInfo()
}
