package app.common

import android.view.View

/** The time of the view's last accepted click (AppContextHolder's 300 ms click gate). */
var View.singleClickTime: Long
    get() = AppContextHolder.getSingleClickTime(this)
    set(value) = AppContextHolder.setSingleClickTime(this, value)

/** Runs [action] on a tap, at most once per 300 ms (Checkable views always). */
fun View.onDebounceClick(action: () -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    if (now - singleClickTime > 300L || this is android.widget.Checkable) {
        singleClickTime = now
        action()
    }
}
