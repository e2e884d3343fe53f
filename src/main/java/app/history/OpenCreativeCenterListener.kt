/*
 * Opens the creative-center screen from the profile image, ignoring repeat taps less than 300 ms
 * apart on the same view.
 */
package app.history

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

class OpenCreativeCenterListener(view: ImageView, private val fragment: MineFragment) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            val clickView = view as ImageView?
            CreativeCenterActivity.launch(fragment.activity)
        }
    }
}
