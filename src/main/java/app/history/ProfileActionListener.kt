package app.history

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.profile.UserProfileActivity
import config.AppConfig

/** Opens the user's own profile (their biz id), on its first tab. */
class ProfileActionListener(view: TextView, private val fragment: MineFragment) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            UserProfileActivity.Navigator.start(fragment.activity, AppConfig.instance.userId, 0)
        }
    }
}
