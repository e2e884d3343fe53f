package app.createedit

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder.Companion.getSingleClickTime
import app.common.AppContextHolder.Companion.setSingleClickTime

/** The edit screen's option and submit taps: one tap per 300 ms on [target] runs [onClick]. */
abstract class DebouncedClick(private val target: View) : View.OnClickListener {
    abstract fun onClick()

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (((currentTime - getSingleClickTime(target)) > 300L) || target is Checkable) {
            setSingleClickTime(target, currentTime)
            onClick()
        }
    }
}
