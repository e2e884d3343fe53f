/*
 * Wraps the community menu view in a focusable popup that is sized to wrap its content.
 */
package report

import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import community.CommunityMenuView

class PopupHolder(context: FragmentActivity, contentView: CommunityMenuView) {
    val window = PopupWindow(contentView, -2, -2, true)
}
