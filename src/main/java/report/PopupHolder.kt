package report

import android.widget.PopupWindow
import androidx.fragment.app.u_2
import community.CommunityMenuView

class PopupHolder(context: u_2, contentView: CommunityMenuView) {
    /**
     * -2 is WRAP_CONTENT for both sizes; true makes the popup focusable.
     */
    val window = PopupWindow(contentView, -2, -2, true)
}
