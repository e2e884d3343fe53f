package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator
import app.util.ResponseUtils
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import model.InviteInfo

/** The mine pages' data: the user's info (userSource) and the unread notification count (state). */
class Repository {
    private val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    val userSource = UserSource()

    /** The unread notification count, once; a failed reply fails the flow. */
    fun state(): Flow<Int?> = flow { emit(ResponseUtils.dataOf(service.getUnreadCount())) }

    inner class UserSource {
        /** The user's info from the server, saved as AppConfig's user info; a failure is one Result.failure. */
        fun userInfoFlow(): Flow<Result<InviteInfo>> = flow {
            val info = ResponseUtils.dataOf(service.getUserInfo()) ?: InviteInfo()
            AppConfig.saveUserInfo(info)
            emit(Result.success(info))
        }.catch { emit(Result.failure(it)) }
    }
}
