package app.utils

import util.ToastUtils

// A string resource's text, formatted with [args], and its toast, in the forms that the result screen's helpers write them.
fun Int.str(vararg args: Any?): String = ToastUtils.getString(this, *args)

fun Int.toastStr() = ToastUtils.show(this)
