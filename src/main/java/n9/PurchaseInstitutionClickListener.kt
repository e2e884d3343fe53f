/*
 * Starts a purchase of the selected diamond pack, dropping taps within 300 ms of the last accepted
 * one.
 */
package n9

import android.view.View
import app.common.singleClickTime
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity

/** The purchase button: buys the chosen pack (300 ms click gate). */
class PurchaseInstitutionClickListener(private val view: View, private val activity: PurchaseDiamondActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - view.singleClickTime > 300L) {
            view.singleClickTime = now
            // `purchase` returns without doing anything when no pack sits at the selected index,
            // for example before the packs have loaded.
            activity.viewModel.purchase(activity)
        }
    }
}
