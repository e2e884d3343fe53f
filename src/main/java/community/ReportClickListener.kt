/*
 * Forwards a report click to the menu's onReportClick callback, debounced per view.
 */
package community

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder

class ReportClickListener(private val view: View, private val menuView: CommunityMenuView) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Only clicks more than 300 ms apart, or any click on a Checkable view, record the time
        // and fire.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            menuView.onReportClick?.invoke()
        }
    }
}
