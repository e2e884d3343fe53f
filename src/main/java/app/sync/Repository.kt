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
import model.NotificationItem

/**
 * The mine pages' data: the user's info (userSource), the unread notification count (state), and the
 * notification center's pages (loadPage) and read state (loadErrorFlow).
 */
class Repository {
    private val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    val userSource = UserSource()

    /** The unread notification count, once; a failed reply fails the flow. */
    fun state(): Flow<Int?> = flow { emit(ResponseUtils.dataOf(service.getUnreadCount())) }

    /** One page of the user's notifications, newest first; a failed reply fails the flow. */
    fun loadPage(page: Int, size: Int): Flow<List<NotificationItem>?> =
        flow { emit(ResponseUtils.dataOf(service.getNotifications(page, size))) }

    /** Marks the user's notifications read on the server, once they have been shown. */
    fun loadErrorFlow(): Flow<Any?> = flow { emit(ResponseUtils.dataOf(service.readNotifications())) }

    inner class UserSource {
        /** The user's info from the server, saved as AppConfig's user info; a failure is one Result.failure. */
        fun userInfoFlow(): Flow<Result<InviteInfo>> = flow {
            val info = ResponseUtils.dataOf(service.getUserInfo()) ?: InviteInfo()
            AppConfig.saveUserInfo(info)
            emit(Result.success(info))
        }.catch { emit(Result.failure(it)) }
    }
}
