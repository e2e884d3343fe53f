package app.common

import android.view.View

// The extension forms of AppContextHolder's view helpers, as the callers write them.
fun View.show() = AppContextHolder.show(this)

fun View.hide() = AppContextHolder.hide(this)

fun View.getSingleClickTime(): Long = AppContextHolder.getSingleClickTime(this)

fun View.setSingleClickTime(time: Long) = AppContextHolder.setSingleClickTime(this, time)

fun View.visibleOrGone(visible: Boolean) = AppContextHolder.setVisibleOrGone(this, visible)

/** Sets [view]'s start (left) margin to [start] pixels. */
fun setMargins(start: Int, view: View) {
    val params = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
    params.leftMargin = start
    view.layoutParams = params
}
