/*
 * Opens the manager screen from its row on the profile, with the same 300 ms per-view repeat-tap
 * guard as the other profile listeners.
 */
package app.history

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

class OpenIxraLorListener(view: LinearLayoutCompat, private val fragment: MineFragment) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            val clickView = view as LinearLayoutCompat
            val activity = fragment.activity
            // Nothing starts if the fragment has no activity.
            activity?.let { IxraLorManagerActivity.Navigator.start(it) }
        }
    }
}
