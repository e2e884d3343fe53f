package app.sync

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.data.DatabaseHolder
import app.data.entity.CollectionEntity
import app.service.ServiceLocator
import app.util.ResponseUtils
import com.valnonix.ai.camera.app.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.ImageItems
import model.ImageTask
import model.ItemEntry
import app.net.ApiResult
import result.ResultState

/** The result detail's data: collected results (the Room "collection" table) and make again. */
class ImageRepository {
    private val api: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)
    private val dao get() = DatabaseHolder.appDatabase.getEntryDao()

    fun fetchCollect(imageTaskId: String): Flow<ResultState<CollectionEntity>> =
        flow { emit(dao.getByImageTaskId(imageTaskId)) }.asResultState()

    fun createCollect(
        imageTaskId: String,
        thirdId: String,
        thirdMaterialItemId: String,
        name: String,
        thirdMaterialItemUrl: String,
        trainTaskId: String,
        imgUrl: String,
        imgUrls: List<String>,
    ): Flow<ResultState<Long>> = flow {
        emit(dao.insert(CollectionEntity(0, imageTaskId, thirdId, thirdMaterialItemId, name, thirdMaterialItemUrl,
            trainTaskId, imgUrl, imgUrls, System.currentTimeMillis())))
    }.asResultState()

    fun deleteCollect(id: Long): Flow<ResultState<Long>> = flow { dao.deleteById(id); emit(id) }.asResultState()

    /** Make again: a new image task of the same template item for the user's avatar; its id comes back. */
    fun saveCollect(name: String, trainTaskId: String, materialId: String, thirdId: String, imageTaskId: String): Flow<ResultState<String>> = flow {
        val body = mapOf("trainTaskId" to trainTaskId, "thirdId" to thirdId, "thirdMaterialItemId" to materialId,
            "materialCategoryName" to name, "imageTaskId" to imageTaskId)
        emit(ResponseUtils.dataOf(api.createImageTask(body)))
    }.asResultState()

    /** Log off: the images the app kept on the device (downloads, picked photos) are deleted; false if one stays. */
    fun clear(): Boolean = listOf("download", "cache", "template_path")
        .mapNotNull { App.context.getExternalFilesDir(it) }
        .all { it.deleteRecursively() }

    /** Requests the HD task of one image of an image task; its id comes back. */
    suspend fun requestHd(imageTaskId: String, imageId: String): String =
        ResponseUtils.dataOf(api.createHdTask(imageTaskId, imageId)).orEmpty()

    /** One poll of an HD task's result. */
    suspend fun fetch(path: String): ApiResult<ImageItems> = api.getHdResult(path)

    /** The records tab: the user's image tasks, newest first. */
    suspend fun fetchRecords(): List<ItemEntry> = ResponseUtils.dataOf(api.getImageTasks()).orEmpty()

    /** One poll of a record's result (RemoveRecordTask); a failed task answers an error. */
    suspend fun removeRecord(key: String): ApiResult<ImageTask> {
        val response = api.getTaskResult(key)
        ResponseUtils.dataOf(response)
        return response
    }

    /** Makes a failed record again. */
    suspend fun retryRecord(imageTaskId: String) {
        ResponseUtils.dataOf(api.retryImageTask(imageTaskId))
    }

    /** Deletes one of the user's image tasks on the server. */
    suspend fun deleteRecord(imageTaskId: String) {
        ResponseUtils.dataOf(api.deleteImageTask(imageTaskId))
    }
}
