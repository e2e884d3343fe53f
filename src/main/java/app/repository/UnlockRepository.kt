package app.repository

import app.util.ResponseUtils
import model.BalanceInfo

/** Unlocks a paid template with diamonds; the balance left comes back. */
class UnlockRepository {
    suspend fun unlock(templateId: Long): BalanceInfo? =
        ResponseUtils.dataOf(makeApi.unlockTemplate(mapOf("templateId" to templateId.toString())))
}
