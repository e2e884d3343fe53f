package app.sync

import e8.ServiceLocator
import j8.AppV2Api
import k8.AppServiceInfo

/**
 * Holds only the app API, looked up once when constructed.
 */
class AppRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)
}
