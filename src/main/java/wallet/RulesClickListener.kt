/*
 * Shows a ShareDetailFragment bottom dialog for "page_activity" on click, using the same 300 ms
 * per-view throttle that Checkable views bypass.
 */
package wallet

import android.widget.Checkable
import android.widget.LinearLayout
import app.common.AppContextHolder
import app.share.ShareDetailFragment
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity

class RulesClickListener(private val layout:LinearLayout, private val activity: WelfareWalletActivity) : android.view.View.OnClickListener{
    override fun onClick(v: android.view.View?) {
        val currentTime = System.currentTimeMillis()
        if ((currentTime - AppContextHolder.getSingleClickTime(this.layout) > 300L|| this.layout is Checkable)) {
            AppContextHolder.setSingleClickTime(this.layout, currentTime)

            val bottomDialog = ShareDetailFragment.newInstance("page_activity")
            // The tag is the current time in milliseconds, so each accepted click shows a dialog
            // under a distinct tag.
            bottomDialog.show(activity
                .supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
