/*
 * Both touch methods read canScroll on every event, so a change takes effect from the next event
 * on. Only one listener is kept, and setting a new one replaces the old.
 */
package com.valnonix.ai.camera.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/** A horizontal scroll view whose dragging can be turned off, and that reports when a touch ends. */
class MyHorizontalScrollview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    fun interface OnScrollViewTouchUpListener {
        fun onTouchUp()
    }

    private var canScroll = true
    private var touchUpListener: OnScrollViewTouchUpListener? = null

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    fun setOnScrollViewTouchUpListener(listener: OnScrollViewTouchUpListener) {
        touchUpListener = listener
    }

    /**
     * With scrolling off, touches are never taken from the children, so they keep receiving the
     * whole gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The listener runs before the canScroll check, so it fires for any UP or CANCEL that
        // reaches this view, whether or not scrolling is on.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) touchUpListener?.onTouchUp()
        return canScroll && super.onTouchEvent(ev)
    }
}
