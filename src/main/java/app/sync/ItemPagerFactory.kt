package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import kotlinx.coroutines.flow.Flow
import app.util.ResponseUtils
import kotlinx.coroutines.flow.flow

class ItemPagerFactory {
    val service: AppV2Service = ServiceLocator.getService(
        AppV2Service::class.java,
        AppV2ServiceInfo::class.java
    )

    /**
     * Page size is fixed at 20, and the request runs only when the flow is collected.
     */
    fun createPager(page: Int, category: Int?): Flow<Any?> = flow(
        PagedRequestLambda(this, page, 20, category)
    )

    /** One community post, fetched when the flow is collected. */
    fun remoteFlow(communityId: Long): Flow<Any?> = flow {
        emit(ResponseUtils.dataOf(service.getCommunityDetail(communityId)))
    }

    /** Deletes one of the user's own posts when the flow is collected; emits the deleted id. */
    fun deleteCommunity(communityId: Long): Flow<Any?> = flow {
        emit(ResponseUtils.dataOf(service.deleteCommunity(communityId)))
    }

}
