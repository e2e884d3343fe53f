package app.sync

import app.util.ResponseUtils
import app.service.ServiceLocator
import network.ApiException
import app.api.AppV2Service as AppV2Api
import j8.CommonApi
import app.config.AppV2ServiceInfo as AppServiceInfo
import k8.ServiceInfo
import kotlinx.coroutines.flow.flow

/**
 * Both APIs are looked up once, at construction, each with its own service info type.
 */
class ThirdPartyRepository {
    val commonApi: CommonApi =
        ServiceLocator.getService(CommonApi::class.java, ServiceInfo::class.java)
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)
    fun fetchThirdInfo(
        thirdId: String
    ) = flow {
        val resp = appApi.getThirdInfo(thirdId)
        if (ResponseUtils.isSuccessful(resp)) {
            emit(resp.getData())
        } else {
            throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
        }
    }
}
