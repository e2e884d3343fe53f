/*
 * Launches the diamond purchase screen from the owning fragment's activity when the text view is
 * clicked.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity

class DiamondPurchaseClickListener(view: AppCompatTextView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The click passes only if more than 300 ms have gone by since the time stored for this
        // view, or if the view is Checkable.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            PurchaseDiamondActivity.launch(owner.activity)
        }
    }
}
