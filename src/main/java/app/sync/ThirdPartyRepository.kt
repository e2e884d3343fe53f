package app.sync

import app.service.ServiceLocator
import app.util.ResponseUtils
import kotlinx.coroutines.flow.flow
import app.api.AppV2Service as AppV2Api
import app.config.AppV2ServiceInfo as AppServiceInfo

/**
 * The template feed's repository (and a template by its thirdId); the API is looked up once, at construction.
 */
class ThirdPartyRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)
    fun fetchThirdInfo(
        thirdId: String
    ) = flow {
        emit(ResponseUtils.dataOf(appApi.getThirdInfo(thirdId)))
    }
}
