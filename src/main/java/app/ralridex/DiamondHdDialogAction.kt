package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity

/** Too few diamonds for a download: the confirm dialog opens the diamond purchase. */
class DiamondHdDialogAction(private val activity: RalriDexActivity) : () -> Unit {
    override fun invoke() {
        PurchaseDiamondActivity.launch(activity)
    }
}

/** The same action under the names that the save and HD paths give it. */
typealias DiamondDownloadDialogAction = DiamondHdDialogAction
typealias HdDownloadConfirmAction = DiamondHdDialogAction
