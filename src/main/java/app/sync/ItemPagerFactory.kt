package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import kotlinx.coroutines.flow.Flow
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
}
