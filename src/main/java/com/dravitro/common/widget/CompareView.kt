package com.dravitro.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Before/after view: the original image left of a vertical line, the result right of it. Dragging
 * moves the line; [animator] sweeps it.
 */
class CompareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var originalImage: Bitmap? = null
    var resultImage: Bitmap? = null
    var animator: ValueAnimator? = null

    /** Where the line stands, as a fraction of the width. */
    var split = 0.5f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val linePaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 4f
    }

    /** [bitmap] scaled to fit this view, keeping its ratio (as is before the view is laid out). */
    fun prepareImage(bitmap: Bitmap): Bitmap {
        if (width == 0 || height == 0) return bitmap
        val scale = min(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        return Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()), true)
    }

    fun reset() {
        split = 0.5f
    }

    fun redraw() = invalidate()

    override fun onDraw(canvas: Canvas) {
        val original = originalImage ?: return
        val result = resultImage ?: original
        val x = width * split
        canvas.save()
        canvas.clipRect(0f, 0f, x, height.toFloat())
        canvas.drawBitmap(original, (width - original.width) / 2f, (height - original.height) / 2f, paint)
        canvas.restore()
        canvas.save()
        canvas.clipRect(x, 0f, width.toFloat(), height.toFloat())
        canvas.drawBitmap(result, (width - result.width) / 2f, (height - result.height) / 2f, paint)
        canvas.restore()
        canvas.drawLine(x, 0f, x, height.toFloat(), linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        animator?.cancel()
        split = (event.x / max(1, width)).coerceIn(0f, 1f)
        invalidate()
        return true
    }
}
