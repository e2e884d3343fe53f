/*
 * Opens the VIP screen from the profile's VIP image; repeat taps less than 300 ms apart on the
 * view are dropped.
 */
package app.history

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.setting.MineVipActivity

class OpenVipListener(view: AppCompatImageView, private val fragment: MineFragment) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            val clickView = view as AppCompatImageView?
            val activity = fragment.activity
            // Launches only while the fragment is attached to an activity.
            activity?.let { MineVipActivity.MineVipLauncher.launch(it) }
        }
    }
}
