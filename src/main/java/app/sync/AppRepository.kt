package app.sync

import app.service.ServiceLocator
import app.api.AppV2Service as AppV2Api
import app.config.AppV2ServiceInfo as AppServiceInfo
import kotlinx.coroutines.flow.first

/**
 * Holds only the app API, looked up once when constructed.
 */
class AppRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)

    /** Uploads the file (uploadImage) and returns the URL it is served at. */
    suspend fun uploadImageCall(file: java.io.File): String =
        kotlinx.coroutines.flow.flow<Any?> { uploadImage(this@AppRepository, file) }.first() as String
}
