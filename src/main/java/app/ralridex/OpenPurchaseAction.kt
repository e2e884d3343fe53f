package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity

/** Too few diamonds for a download: the confirm dialog opens the diamond purchase. */
class OpenPurchaseAction(private val activity: RalriDexActivity) : () -> Unit {
    override fun invoke() {
        PurchaseDiamondActivity.launch(activity)
    }
}
