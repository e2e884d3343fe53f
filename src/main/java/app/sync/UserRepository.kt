/*
 * Wraps the app service for the subscribe-record list and for name/password login. Login turns the
 * server's message into a local error text.
 */
package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.error.ErrorCode
import app.member.SubscribeRecord
import app.service.ServiceLocator
import app.util.ResponseUtils

class UserRepository {

    private val service: AppV2Service = ServiceLocator.getService(
        AppV2Service::class.java,
        AppV2ServiceInfo::class.java
    )

    /**
     * Returns the response's data directly, without checking ResponseUtils.isSuccess.
     */
    suspend fun fetchItems(): List<SubscribeRecord> {
        val response = service.fetchAll()
        return response.data
    }

    suspend fun login(name: String, pwd: String): Pair<Boolean,String> {
        val response = service.login(hashMapOf(
            "name" to name,
            "pwd" to pwd
        ))
        // Suspends until the invite flow finishes. Its errors are only printed, so login goes on.
        AccountRepository().collectAndLogErrors()
        val isSuccess = ResponseUtils.isSuccess(response)
        val tip = ResponseUtils.getMessage(response)?: ""
        var code = 0
        // The first code whose messageOf equals the message wins. A null message has already
        // become "".
        for (code_ in ErrorCode.values()){
            if (tip == ErrorCode.messageOf(code_)){
                code = code_
                break
            }
        }
        // Code 0 means no message matched. For example, an unknown message gives Pair(isSuccess,
        // "").
        val msg = if(code!=0){
            ErrorCode.textOf(code)
        }else{
            ""
        }
        return Pair(isSuccess,msg)
    }

}
