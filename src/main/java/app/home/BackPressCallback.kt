/*
 * Handles back presses for MainActivity: a pager page other than the first returns to page 0
 * without animation, while on page 0 two presses within 2000 ms finish the activity.
 */
package app.home

import androidx.activity.OnBackPressedCallback
import app.util.ToastUtils
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R

class BackPressCallback(private val activity: MainActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val binding = activity.mBinding
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0, false)
        } else {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - activity.lastTime) <= 2000) {
                activity.finish()
            } else {
                // Storing this press time arms the exit, so presses at 10000 and 11500 ms differ
                // by 1500, which is within 2000, and finish on the second press.
                activity.lastTime = currentTime
                ToastUtils.show(R.string.exit_app_tips)
            }
        }
    }
}
