package ext

import android.view.View
import app.common.AppContextHolder

// AppContextHolder's view helpers in the extension forms and the package that their callers import.
fun View.show() = AppContextHolder.show(this)

fun View.hide() = AppContextHolder.hide(this)

fun View.visibleOrGone(visible: Boolean) = AppContextHolder.setVisibleOrGone(this, visible)

fun View.getSingleClickTime(): Long = AppContextHolder.getSingleClickTime(this)

fun View.setSingleClickTime(time: Long) = AppContextHolder.setSingleClickTime(this, time)

/** The time of the view's last accepted click (the 300 ms click gate). */
var View.lastClickTime: Long
    get() = AppContextHolder.getSingleClickTime(this)
    set(value) = AppContextHolder.setSingleClickTime(this, value)
