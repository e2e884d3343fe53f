package extensions

import android.view.View
import app.common.AppContextHolder

// AppContextHolder's view helpers in the forms and the package that their callers import.
fun View.show() = AppContextHolder.show(this)

fun getSingleClickTime(view: View): Long = AppContextHolder.getSingleClickTime(view)

fun setSingleClickTime(view: View, time: Long) = AppContextHolder.setSingleClickTime(view, time)
