package app.sync

import app.service.ServiceLocator
import app.api.AppV2Service as AppV2Api
import app.config.AppV2ServiceInfo as AppServiceInfo

/**
 * Holds only the app API, looked up once when constructed.
 */
class AppRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)
}
