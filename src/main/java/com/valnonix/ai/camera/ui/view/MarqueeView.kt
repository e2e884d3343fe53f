package com.valnonix.ai.camera.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlinx.coroutines.Job

/**
 * One line of text that scrolls to the left: app.camera2.MarqueeScrollLoop moves [offsetX] by
 * [scrollStep] every [scrollDelay] ms; the text starts again at the right edge once it has left.
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    var message: String = ""
        set(value) {
            field = value
            requestLayout()
            postInvalidate()
        }

    /** The running scroll loop, kept so that it is cancelled on pause and started once. */
    var scrollJob: Job? = null

    var scrollDelay: Long = 16L

    var scrollStep: Float = 2f

    var offsetX: Float = 0f

    fun setup() {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        offsetX = 0f
    }

    fun setMessageColor(color: Int) {
        paint.color = color
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(message, paddingLeft + offsetX, paddingTop - paint.fontMetrics.top, paint)
    }

    companion object {
        /** Once the text has left on the left, it comes in again from the right edge. */
        @JvmStatic
        fun resetOffsetIfNeeded(view: MarqueeView) {
            if (view.offsetX < -view.paint.measureText(view.message)) {
                view.offsetX = view.width.toFloat()
            }
        }
    }
}
