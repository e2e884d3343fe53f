/*
 * Checks image files for faces in two ways. containsFace decodes the file to a bitmap and runs it
 * through the analyzer held by FaceAnalyzerHolder, turning its success and failure listeners into
 * a single suspend result. verifyCachedImage writes a compressed copy into the app's external
 * "cache" directory on the IO dispatcher, runs FaceChecker over that copy, and deletes it on every
 * exit.
 */
package app.face

import android.graphics.BitmapFactory
import face.FaceChecker
import com.valnonix.ai.camera.app.App
import com.huawei.hms.mlsdk.common.MLFrame
import facemodel.NoFaceException
import face.FaceAnalyzerHolder
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object FaceCheckHelper {
    private val imageChecker = FaceChecker()

    suspend fun containsFace(file: File): Boolean {
        val mBitMap = BitmapFactory.decodeFile(file.absolutePath)
        // A file that BitmapFactory cannot decode returns false before any analysis starts.
        if (mBitMap == null) return false
        return suspendCancellableCoroutine {
            val frame: MLFrame = MLFrame.fromBitmap(mBitMap)
            val faceTackTask = FaceAnalyzerHolder.faceAnalyzer.asyncAnalyseFrame(frame)
            // The isActive guards keep a result that arrives after cancellation from resuming the
            // continuation.
            faceTackTask.addOnSuccessListener { faces ->
                if (it.isActive) it.resume(!faces.isEmpty())
            }
            faceTackTask.addOnFailureListener { _ ->
                if (it.isActive) it.resume(false)
            }
            // Cancelling the caller's coroutine stops the shared analyzer.
            it.invokeOnCancellation { _ ->
                try {
                    FaceAnalyzerHolder.faceAnalyzer.stop()
                } catch (e: Exception) {
                    // Failures while stopping the analyzer are ignored.
                }
            }
        }
    }

    suspend fun verifyCachedImage(filePath: String): Boolean {
        var bitmapCache: File? = null
        return try {
            val file = File(filePath)
            if (!file.exists()) return false
            val path = App.instance.getExternalFilesDir("cache")?.path!!
            // Compression runs on Dispatchers.IO to keep the file work off the calling dispatcher.
            bitmapCache = withContext(Dispatchers.IO) {
                CacheHelper.compressImage(
                    file,
                    1200,
                    path
                )
            }
            val faces = imageChecker.detectFaces(bitmapCache)
            // Only exactly one face passes; zero faces or several faces both give false.
            faces.size == 1
        } catch (e: Exception) {
            // NoFaceException gives false, and any other exception gives true, including a null
            // cache directory at the non-null assertion above.
            e.printStackTrace()
            (e is NoFaceException).not()
        } finally {
            // bitmapCache is still null if the early return or a failure came before compression,
            // so nothing is deleted then.
            bitmapCache?.delete()
        }
    }

}
