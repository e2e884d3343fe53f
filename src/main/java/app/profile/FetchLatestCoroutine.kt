/*
 * Each call fetches the latest data from the service and returns its data when the response is
 * successful and non-null, otherwise throws ApiException with the response's code and message.
 */
package app.profile

import api.exception.ApiException
import app.util.ResponseUtils
import com.valnonix.ai.camera.ui.profile.ProfileRepository as RalriDexUiState

class FetchLatestCoroutine(private val api: RalriDexUiState) {

    suspend operator fun invoke() = let {
        val response = api.service.fetchLatest()
        // 判断结果是成功，同时数据体不为null
        if (response.isSuccess() && response.data != null) {
            response.data!!
        } else {
            throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
        }
    }
}
