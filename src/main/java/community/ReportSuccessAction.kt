/*
 * Closes the fragment's popup menu if it is showing, then shows a toast that the report succeeded.
 */
package community

import app.util.ToastUtils
import com.xmhl.photoart.baibian.R

class ReportSuccessAction(
    private val fragment: CommunityListFragment,
) : () -> Unit {
    override fun invoke() {
        val popupMenu = fragment.popupMenu
        if (popupMenu != null && popupMenu.window.isShowing) {
            popupMenu.window.dismiss()
        }
        ToastUtils.show(R.string.community_report_success)
    }
}
