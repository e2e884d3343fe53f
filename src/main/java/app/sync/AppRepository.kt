package app.sync

import app.data.TemplateModel
import app.service.ServiceLocator
import app.util.ResponseUtils
import c8.CreativeStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.api.AppV2Service as AppV2Api
import app.config.AppV2ServiceInfo as AppServiceInfo
import kotlinx.coroutines.flow.first

/**
 * Holds the app API, looked up once when constructed, and the creator center's calls on it: each
 * flow emits one Result, a refusal or failure as Result.failure.
 */
class AppRepository {
    val appApi: AppV2Api =
        ServiceLocator.getService(AppV2Api::class.java, AppServiceInfo::class.java)

    /** The creator's figures. */
    fun loadStats(): Flow<Result<CreativeStats?>> = result { ResponseUtils.dataOf(appApi.getCreativeStats()) }

    /** The creator's own templates. */
    fun loadProfile(): Flow<Result<List<TemplateModel>>> = result { ResponseUtils.dataOf(appApi.getUserTemplates()).orEmpty() }

    /** Puts a template on the shelf ([onShelf]) or takes it off. */
    fun shelf(model: TemplateModel, onShelf: Boolean): Flow<Result<TemplateModel?>> =
        result { ResponseUtils.dataOf(appApi.shelfTemplate(mapOf("templateId" to model.templateId, "onShelf" to onShelf))) }

    fun delete(model: TemplateModel): Flow<Result<Any?>> =
        result { ResponseUtils.dataOf(appApi.deleteTemplate(mapOf("templateId" to model.templateId))) }

    /** Creates a template (no [templateId]) or edits one; the images are uploaded file addresses. */
    fun save(templateId: Long?, name: String, pushType: Int, price: Int?, urls: List<String>): Flow<Result<TemplateModel?>> =
        result {
            ResponseUtils.dataOf(appApi.saveTemplate(mapOf("templateId" to templateId, "name" to name,
                "pushType" to pushType, "price" to price, "urls" to urls)))
        }

    private fun <T> result(block: suspend () -> T): Flow<Result<T>> =
        flow { emit(Result.success(block())) }.catch { emit(Result.failure(it)) }

    /** Uploads the file (uploadImage) and returns the URL it is served at. */
    suspend fun uploadImageCall(file: java.io.File): String =
        kotlinx.coroutines.flow.flow<Any?> { uploadImage(this@AppRepository, file) }.first() as String
}
