/*
 * Opens the diamond purchase history screen from the purchase screen, dropping repeated taps.
 */
package n9

import android.content.Intent
import android.view.View
import app.common.singleClickTime
import com.valnonix.ai.camera.ui.diamond.history.PurchaseHistoryActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity

/** The history entry: opens the diamond orders (300 ms click gate). */
class PurchaseHistoryClickListener(private val view: View, private val activity: PurchaseDiamondActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The gate reads and writes the time on the constructor's `view`, not the clicked `v`. For
        // example, a tap 200 ms after the last accepted one is ignored. Checkable views get no
        // exemption here.
        if (now - view.singleClickTime > 300L) {
            view.singleClickTime = now
            activity.startActivity(Intent(activity, PurchaseHistoryActivity::class.java))
        }
    }
}
