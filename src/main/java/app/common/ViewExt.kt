package app.common

import android.view.View

// The extension forms of AppContextHolder's view helpers, as the callers write them.
fun View.show() = AppContextHolder.show(this)

fun View.hide() = AppContextHolder.hide(this)

fun View.getSingleClickTime(): Long = AppContextHolder.getSingleClickTime(this)

fun View.setSingleClickTime(time: Long) = AppContextHolder.setSingleClickTime(this, time)

fun View.visibleOrGone(visible: Boolean) = AppContextHolder.setVisibleOrGone(this, visible)
