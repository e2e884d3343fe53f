package app.photo.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.makeApi
import app.util.FileUtils
import app.util.ResponseUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PhotoTransformModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

/**
 * The transform page's state: the shown image, the transform through the server (upload, transform,
 * result) and saving the result to the gallery.
 */
class PhotoTransformViewModel(val transformType: Int) : ViewModel() {
    /** (running, succeeded) of the transform. */
    val loadingState = MutableLiveData<Pair<Boolean, Boolean>>()
    /** The transform's result. */
    val transformState = MutableLiveData<Bitmap>()
    /** An image path to crop before it is transformed. */
    val cropState = MutableLiveData<String>()
    /** Whether saving the result to the gallery worked. */
    val saveState = MutableLiveData<Boolean>()
    /** Set when a transform waits for membership: the member page opens. */
    val shareState = MutableLiveData<Boolean>()
    /** Set when the member page came back without membership. */
    val loadingFlag = MutableLiveData<Boolean>()
    val imageUrl = MutableLiveData<String>()
    val resultUrl = MutableLiveData<String>()
    val imageBitmap = MutableLiveData<Bitmap>()
    val originalBitmap: MutableLiveData<Bitmap> get() = imageBitmap
    /** (asked, done) of the transform the user started. */
    val progressState = MutableLiveData<Pair<Boolean, Boolean>>()

    /** Transforms the shown image with [model]'s style; nothing without an image. */
    suspend fun transform(position: Int, model: PhotoTransformModel) {
        val image = imageBitmap.value ?: return
        loadingState.value = Pair(true, false)
        val result = try {
            val bytes = withContext(Dispatchers.IO) {
                ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            }
            val url = ResponseUtils.dataOf(makeApi.uploadPhoto(bytes.toRequestBody("image/png".toMediaType())))!!
            var task = ResponseUtils.dataOf(makeApi.transformPhoto(
                mapOf("imageUrl" to url, "transformType" to transformType.toString(), "code" to model.code)))!!
            while (task.resultUrl.isNullOrEmpty()) {
                delay(1000)
                task = ResponseUtils.dataOf(makeApi.getTransformResult(task.taskId))!!
            }
            resultUrl.value = task.resultUrl!!
            withContext(Dispatchers.IO) { URL(task.resultUrl).openStream().use { BitmapFactory.decodeStream(it) } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        result?.let { transformState.value = it }
        progressState.value = Pair(false, result != null)
        loadingState.value = Pair(false, result != null)
    }

    /** Saves the result into the gallery; saveState tells how it went. */
    fun saveResult(context: Context) {
        val result = transformState.value ?: return
        viewModelScope.launch {
            saveState.value = withContext(Dispatchers.IO) {
                runCatching {
                    val file = File(context.cacheDir, "transform_${System.currentTimeMillis()}.png")
                    file.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    FileUtils.saveToGallery(file.path, context)
                }.isSuccess
            }
        }
    }
}
