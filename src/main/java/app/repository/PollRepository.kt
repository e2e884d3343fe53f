package app.repository

import app.util.ResponseUtils
import model.BalanceInfo

/** The user's diamond balance, fetched again on every resume of the preview. */
class PollRepository {
    suspend fun fetchBalance(): BalanceInfo = ResponseUtils.dataOf(makeApi.getBalance()) ?: BalanceInfo()
}
