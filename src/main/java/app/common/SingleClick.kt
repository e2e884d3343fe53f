package app.common

import android.view.View

/** The time of the last accepted click on [view] (AppContextHolder's tag); 0 when none. */
fun getSingleClickTime(view: View): Long = AppContextHolder.getSingleClickTime(view)

fun setSingleClickTime(view: View, time: Long) = AppContextHolder.setSingleClickTime(view, time)
