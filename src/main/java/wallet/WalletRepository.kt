package wallet

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import app.util.ResponseUtils
import model.BalanceInfo
import model.InviteInfo

/** The welfare wallet's data: invite figures, the cash balance (from the user info) and the invited friends. */
class WalletRepository {
    private val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    suspend fun fetchInviteInfo(): InviteInfo? = ResponseUtils.dataOf(service.getInviteInfo())

    suspend fun fetchUserInfo(): BalanceInfo? =
        ResponseUtils.dataOf(service.getUserInfo())?.let { BalanceInfo(balance = it.cash, frozenBalance = it.cashFrozen) }

    /** One page (20) of the invited friends; a failed reply throws its ApiException. */
    suspend fun fetchRecords(page: Int): RecordsResult =
        ResponseUtils.dataOf(service.getInviteRecords(page, 20)) ?: RecordsResult()
}
