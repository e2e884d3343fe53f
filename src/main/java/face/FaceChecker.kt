package face

import android.graphics.BitmapFactory
import com.huawei.hms.mlsdk.common.MLFrame
import facemodel.FaceBox
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/** Runs the shared face analyzer on a picture file. */
class FaceChecker {
    /**
     * The faces in [file], widest first; none fails with NoFaceException, and a file that does not
     * decode fails with IllegalArgumentException.
     */
    suspend fun detectFaces(file: File): List<FaceBox> {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IllegalArgumentException("not an image: $file")
        return suspendCancellableCoroutine {
            FaceAnalyzerHolder.faceAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
                .addOnSuccessListener(FaceDetectSuccessListener(it))
                .addOnFailureListener(FaceDetectFailureListener(it))
            it.invokeOnCancellation(AnalyzerStopAction)
        }
    }
}
