/*
 * Completes a suspended face detection with the detected face borders, widest first, or with
 * NoFaceException when no face is found.
 */
package face

import com.huawei.hms.mlsdk.face.MLFace
import kotlinx.coroutines.CancellableContinuation
import com.huawei.hmf.tasks.OnSuccessListener
import facemodel.FaceBox
import facemodel.NoFaceException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FaceDetectSuccessListener(continuation: CancellableContinuation<List<FaceBox>>) :
	OnSuccessListener<List<MLFace>> {
	val continuation: CancellableContinuation<List<FaceBox>> = continuation

	override fun onSuccess(faces: List<MLFace>) {
		if (faces.isEmpty()) {
			continuation.resumeWithException(NoFaceException())
		} else {
			val result =
				faces.map { FaceBox(it.border) }
			// Example: borders of widths 80 and 120 give [120, 80], so the first entry is the
			// widest face.
			val rr = result.sortedWith(FaceWidthComparator())
			if (continuation.isActive) continuation.resume(
				rr
			)
		}
	}
}
