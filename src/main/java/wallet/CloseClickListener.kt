/*
 * Closes the wallet screen when the attached view is clicked, by finishing the held activity.
 */
package wallet

import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity

// finishes the activity on click
class CloseClickListener(private val act: WelfareWalletActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        act.finish()
    }
}
