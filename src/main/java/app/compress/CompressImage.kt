package app.compress

import android.graphics.Bitmap
import app.imagepick.CompressObserverBinder
import app.facedetect.ProcessImageCoroutine.ResultCallback
import com.valnonix.ai.camera.app.App
import java.io.File

/** Receives the outcome of [compressImage]: the files written, or the error. */
class CompressObserver {
    var fileListCallback: ((List<File>) -> Unit)? = null
    var errorCallback: ((Throwable, String?) -> Unit)? = null
}

/**
 * Writes each bitmap as a JPEG (quality 90) into the app's cache folder "compress" and hands the
 * files to [callback]; a failed write hands it null.
 */
fun compressImage(images: List<Bitmap>, callback: ResultCallback) {
    val observer = CompressObserver()
    CompressObserverBinder(callback).invoke(observer)
    try {
        val dir = File(App.instance.cacheDir, "compress").apply { mkdirs() }
        val files = images.mapIndexed { index, bitmap ->
            File(dir, "${System.currentTimeMillis()}_$index.jpg").also { file ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        observer.fileListCallback?.invoke(files)
    } catch (e: Exception) {
        observer.errorCallback?.invoke(e, e.message)
    }
}
