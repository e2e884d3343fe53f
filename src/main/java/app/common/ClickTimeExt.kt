package app.common

import android.view.View

/** The time of the view's last accepted click (AppContextHolder's 300 ms click gate). */
var View.singleClickTime: Long
    get() = AppContextHolder.getSingleClickTime(this)
    set(value) = AppContextHolder.setSingleClickTime(this, value)
