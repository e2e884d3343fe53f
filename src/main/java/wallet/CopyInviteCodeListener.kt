/*
 * Copies the current invite code from the activity's view model to the clipboard on click and
 * shows a success toast, ignoring rapid repeat clicks.
 */
package wallet

import android.widget.Checkable
import app.common.AppContextHolder
import app.log.AppLogger
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.valnonix.ai.widget.radiusview.RadiusTextView
import com.xmhl.photoart.baibian.R
import utils.ToastUtils

class CopyInviteCodeListener(private val view: RadiusTextView, private val activity: WelfareWalletActivity) : android.view.View.OnClickListener{
    override fun onClick(v: android.view.View?) {
        val currentTime = System.currentTimeMillis()
        // A click within 300 ms of the last accepted one on this view is dropped unless the view
        // is Checkable, so a tap at 1200 ms after one at 1000 ms does nothing.
        if ((currentTime - AppContextHolder.getSingleClickTime(this.view) > 300L|| this.view is Checkable)) {
            AppContextHolder.setSingleClickTime(this.view, currentTime)

            // With no invite info loaded, an empty string is copied.
            AppLogger.copyToClipboard(activity,
                activity.viewModel.inviteInfo.value?.inviteCode?.toString() ?: ""
            )
            ToastUtils.showToast(activity.getString(R.string.copy_success))
        }
    }
}
