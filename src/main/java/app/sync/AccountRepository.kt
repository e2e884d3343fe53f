package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import model.InviteInfo
import app.service.ServiceLocator
import app.util.ResponseUtils
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import model.LoginResult
import model.SmsCodeResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class AccountRepository {

    val service: AppV2Service = ServiceLocator.getService(
        AppV2Service::class.java,
        AppV2ServiceInfo::class.java
    )

    val dataSource = Toaster()
    private val key = "1234567890654321"

    /**
     * Any response that does not count as success maps to false.
     */
    suspend fun logoff(): Boolean {
        val response = service.logoff()
        // 检查返回结果
        return ResponseUtils.isSuccess(response)
    }

    /** Sends a verification code to [phone]; a refusal throws ApiException. */
    suspend fun sendSmsCode(phone: String): SmsCodeResult? =
        service.sendSmsCode(mapOf("phone" to phone)).first()

    /**
     * Logs in with the SMS code; the token that comes back is stored (AppConfig.saveToken), so the
     * app sends it from then on. Emits one Result; a refusal is a failure with ApiException.
     */
    fun login(phone: String, code: String, referShareCode: String, isVip: String): Flow<Result<LoginResult?>> =
        service.loginBySms(
            mapOf("phone" to phone, "code" to code, "referShareCode" to referShareCode, "isVip" to isVip)
        )
            .onEach { result -> result?.token?.let { AppConfig.saveToken(it) } }
            .map { Result.success(it) }
            .catch { emit(Result.failure(it)) }

    suspend fun checkRemoteStatus(): Boolean {
        val response = service.getRemoteStatus()
        // 检查返回结果
        return ResponseUtils.isSuccess(response)
    }

    /**
     * Errors from the invite flow are printed and swallowed, so they never escape this call, and
     * every emitted value is discarded.
     */
    suspend fun collectAndLogErrors() {
        dataSource.observeInvites()
            .catch(ErrorLogLambda())
            .collect(NoOpCollector)
    }

    class ErrorLogLambda: suspend (FlowCollector<InviteInfo>, Throwable) -> Unit {
        override
        suspend fun invoke(collector: FlowCollector<InviteInfo>, error: Throwable) {
            error.printStackTrace()
        }
    }

    object NoOpCollector : FlowCollector<InviteInfo> {
        override suspend fun emit(value: InviteInfo) {
        }
    }

}
