/*
 * Starts the head-selection screen from the avatar, passing AppConfig.trainResult as an extra.
 * Repeat taps less than 300 ms apart on the avatar are dropped.
 */
package app.history

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity
import com.google.android.material.imageview.ShapeableImageView
import app.common.AppContextHolder
import config.AppConfig

class PickAvatarListener(view: ShapeableImageView, private val fragment: MineFragment) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            val clickView = view as ShapeableImageView?
            val activity = fragment.activity
            activity?.let {
                // trainResult is read at click time, so the extra holds whatever AppConfig holds
                // when the avatar is tapped.
                val train = AppConfig.trainResult
                val intent = Intent(it, FenroDorHeadSelectActivity::class.java).apply {
                    // The receiving screen has to read the extra under this same key.
                    putExtra("param:train_result", train)
                }
                it.startActivity(intent)
            }
        }
    }
}
