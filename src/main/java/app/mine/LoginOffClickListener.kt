/*
 * Starts LoginOffActivity from the owning fragment's activity when the item view is clicked, and
 * ignores a second click on that view within 300 ms unless the view is Checkable.
 */
package app.mine

import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.login.LoginOffActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView

/**
 * The view is used only as the key for the stored click time and for the Checkable test.
 */
class LoginOffClickListener(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            // If activity is null, nothing is started, but the click still counts toward the 300
            // ms window.
            owner.activity?.startActivity(Intent(owner.activity, LoginOffActivity::class.java))
        }
    }
}
