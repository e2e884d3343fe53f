/*
 * Opens a new ModifyUserInfoFragment from the profile activity, but only when the shown bizId
 * belongs to the logged-in user, after the usual 300 ms repeat-click check.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.profile.UserProfileActivity
import com.valnonix.ai.widget.radiusview.RadiusTextView
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 显示编辑资料对话框
 */
class ShowDialogClickListener(private val view: RadiusTextView, private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            if (activity.viewModel.isCurrentUser(activity.bizId)) {
                // The tag is the current time in milliseconds, so each show gets its own tag.
                ModifyUserInfoFragment().show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }
}
