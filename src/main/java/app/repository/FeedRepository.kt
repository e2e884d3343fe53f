/*
 * Fetches one page of withdrawal records, twenty a page, as a cold flow mapped to ResultState; the
 * call runs only when the flow is collected.
 */
package app.repository

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.data.FeedPage
import app.service.ServiceLocator
import app.sync.asResultState
import app.util.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.ResultState

/** The withdrawal records, paged (20). */
class FeedRepository {
    /**
     * The service is looked up once, when the repository is built.
     */
    private val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    fun loadPage(page: Int): Flow<ResultState<FeedPage>> =
        flow { emit(ResponseUtils.dataOf(service.getWithdrawRecords(page, 20))) }.asResultState()
}
