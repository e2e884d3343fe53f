package app.common

import android.view.View

/**
 * The time of a view's last accepted click, kept as a view tag under R.id.id_single_click
 * (the same tag AppContextHolder.getSingleClickTime/setSingleClickTime use). 0 when none was set.
 */
object ClickTimeTags {
    @JvmStatic
    fun getLastClickTime(view: View): Long = AppContextHolder.getSingleClickTime(view)

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        AppContextHolder.setSingleClickTime(view, time)
    }
}
