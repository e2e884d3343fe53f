/*
 * Passes crop gestures to the CropView's inner image view: moves go through unchanged, and each
 * new crop rectangle is copied with its edges clamped before it is applied.
 */
package app.camera2

import android.graphics.RectF
import app.crop.CropEventListener
import com.valnonix.ai.camera.ui.view.CropView
import kotlin.math.max

class CropViewAdapter(
    private val cropView: CropView
) : CropEventListener {

    override fun onMove(x: Float, y: Float) {
        cropView.cropImageView.move(x, y)
    }

    // Negative edges are clamped to zero
    override fun onCropRectChanged(cropRect: RectF) {
        // A fresh RectF is built, so the caller's rectangle is left unchanged; for example (-5,
        // 10, 40, 60) is applied as (0, 10, 40, 60).
        cropView.cropImageView.setCropRect(
            RectF(
                max(0f, cropRect.left),
                max(0f, cropRect.top),
                max(0f, cropRect.right),
                max(0f, cropRect.bottom)
            )
        )
    }

}
