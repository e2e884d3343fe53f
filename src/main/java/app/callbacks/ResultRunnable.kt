/*
 * Puts a transform result and the page's original bitmap into its compare view at a common size,
 * resets and redraws the view, then cancels any running animator and posts a follow-up runnable to
 * the view.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.graphics.Bitmap
import com.dravitro.common.widget.CompareView
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * flag 1: shows [content], a transform result, beside the original in the page's compare view.
 */
class ResultRunnable(
		val flag: Int,
		val target: Any,

		val content: Any)
	: Runnable {
	override fun run() {
		when (flag) {
			1 -> {
				with(target as TransformImageActivity) {
					val result = content as Bitmap
					// The original must already be loaded, since !! throws if it is null.
					val bitmap: Bitmap = viewModel.originalBitmap.value!!
					val compareView: CompareView = binding.compareView
					val height = bitmap.height
					val width = bitmap.width
					val resultHeight = result.height
					val resultWidth = result.width
					// Scale the taller image down so both sides of the comparison match in size
					if (height > resultHeight) {
						// Only height decides which side is scaled, and the scaled one takes the
						// other's full width and height: original 2000x1500 and result 1000x750
						// give both 1000x750.
						compareView.originalImage = compareView.prepareImage(Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, false))
						compareView.resultImage = compareView.prepareImage(result)
					} else if (height < resultHeight) {
						compareView.originalImage = compareView.prepareImage(bitmap)
						compareView.resultImage = compareView.prepareImage(Bitmap.createScaledBitmap(result, width, height, false))
					} else {
						compareView.originalImage = compareView.prepareImage(bitmap)
						compareView.resultImage = compareView.prepareImage(result)
					}
					compareView.reset()
					compareView.redraw()
					val animatedView: CompareView = binding.compareView
					val animator: ValueAnimator? = animatedView.animator
					if (animator != null) {
						// Listeners are detached before cancel, and the field is cleared even when
						// no animator existed.
						animator.removeAllUpdateListeners()
						animatedView.animator?.cancel()
					}
					animatedView.animator = null
					animatedView.post(PostedRunnable(1, animatedView))
				}
			}
		}
	}
}
