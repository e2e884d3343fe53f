package face

import coroutine.CancellableContinuation
import coroutine.CancellableContinuationImpl
import tasks.OnFailureListener
import facemodel.FaceBox
import kotlin.coroutines.resumeWithException

class FaceDetectFailureListener(continuation: CancellableContinuationImpl<List<FaceBox>>) :
	OnFailureListener {
	val continuation: CancellableContinuation<List<FaceBox>> = continuation

	override fun onFailure(e: Exception) {
		// Skips continuations that were already cancelled or completed, so the error is not
		// delivered twice.
		if (continuation.isActive) continuation.resumeWithException(e)
	}
}
