package app.sync

import a1.ResponseUtils
import e8.ServiceLocator
import h8.ApiException
import j8.AppV2Api
import j8.CommonApi
import k8.AppServiceInfo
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
