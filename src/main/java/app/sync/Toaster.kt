package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import app.util.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import model.InviteInfo
import network.ApiException

/** The invite repository. */
class Toaster {

    private val service: AppV2Service = ServiceLocator.getService(
        AppV2Service::class.java,
        AppV2ServiceInfo::class.java
    )

    /** Fetches the user's invite info once; a failed reply fails the flow with ApiException. */
    fun observeInvites(): Flow<InviteInfo> = flow {
        val response = service.getInviteInfo()
        val data = response.data
        if (ResponseUtils.isSuccess(response) && data != null) {
            emit(data)
        } else {
            throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
        }
    }

    /** The invite info, or one null when it cannot be had. */
    fun awaitInviteInfo(): Flow<InviteInfo?> = observeInvites().catch<InviteInfo?> { emit(null) }
}
