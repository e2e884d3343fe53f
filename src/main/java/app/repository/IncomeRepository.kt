package app.repository

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.data.FeedPage
import app.data.JsonParser
import app.service.ServiceLocator
import app.sync.asResultState
import app.util.ResponseUtils
import app.wallet.WalletInfo
import app.wallet.WithdrawRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.InviteInfo
import result.ResultState

/** The withdraw screen's data: the user's cash, the income feed, the WeChat binding and the withdrawal. */
class IncomeRepository {
    private val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    val dataSource = DataSource()

    /** One page (20) of the income feed. */
    fun getFeeds(page: Int): Flow<ResultState<FeedPage>> =
        flow { emit(ResponseUtils.dataOf(service.getIncomeFeeds(page, 20))) }.asResultState()

    suspend fun getWithdrawInfo(code: String): WalletInfo =
        ResponseUtils.dataOf(service.getWithdrawInfo(code)) ?: WalletInfo()

    suspend fun saveWechatInfo(info: WalletInfo) {
        ResponseUtils.dataOf(service.saveWechatInfo(info))
    }

    suspend fun withdraw(request: WithdrawRequest): JsonParser =
        ResponseUtils.dataOf(service.withdraw(request)) ?: JsonParser()

    inner class DataSource {
        /** The user's info with the wallet's cash figures. */
        fun getUserInfo(): Flow<ResultState<InviteInfo>> =
            flow { emit(ResponseUtils.dataOf(service.getUserInfo())) }.asResultState()
    }
}
