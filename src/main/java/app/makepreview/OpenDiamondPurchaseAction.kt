/*
 * Opens the diamond purchase screen from the preview activity when invoked as a no-argument
 * function.
 */
package app.makepreview

import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

/**
 * Opens the diamond purchase screen from [MakePreviewActivity].
 */
internal class OpenDiamondPurchaseAction(
    private val activity: MakePreviewActivity
) : () -> Unit {

    override fun invoke() {
        PurchaseDiamondActivity.launch(activity)
    }
}
