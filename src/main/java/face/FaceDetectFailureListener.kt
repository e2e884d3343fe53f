/*
 * Turns a failed face detection task into an exception thrown at the suspended caller.
 */
package face

import kotlinx.coroutines.CancellableContinuation
import com.huawei.hmf.tasks.OnFailureListener
import facemodel.FaceBox
import kotlin.coroutines.resumeWithException

class FaceDetectFailureListener(continuation: CancellableContinuation<List<FaceBox>>) :
	OnFailureListener {
	val continuation: CancellableContinuation<List<FaceBox>> = continuation

	override fun onFailure(e: Exception) {
		// The isActive check skips resuming a continuation that was already cancelled or
		// completed.
		if (continuation.isActive) continuation.resumeWithException(e)
	}
}
