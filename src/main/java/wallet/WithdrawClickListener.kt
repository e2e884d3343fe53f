/*
 * Starts the withdraw screen from the wallet on click, ignoring clicks that come within 300 ms of
 * the last accepted one on the same layout.
 */
package wallet

import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout

// 提现
class WithdrawClickListener(private val layout: RadiusLinearLayout, private val activity: WelfareWalletActivity) : android.view.View.OnClickListener{
    override fun onClick(v: android.view.View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views bypass the throttle, and the stored time updates only on accepted
        // clicks, so taps at 0, 200 and 350 ms open the screen at 0 and 350.
        if ((currentTime - AppContextHolder.getSingleClickTime(this.layout) > 300L|| this.layout is Checkable)) {
            AppContextHolder.setSingleClickTime(this.layout, currentTime)

            WithdrawActivity.Navigator.start(activity)
        }
    }
}
