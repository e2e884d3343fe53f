package app.sync

import app.service.ServiceLocator
import app.api.AppV2Service as AppV2Api
import app.config.AppV2ServiceInfo as AppServiceInfo

/**
 * The template feed's repository; the API is looked up once, at construction.
 */
class ThirdPartyRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)
}
