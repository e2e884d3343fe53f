/*
 * Opens the welfare wallet screen when the wallet layout is clicked, and ignores repeat clicks on
 * that layout within 300 ms.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity

class WelfareWalletClickListener(layout: ConstraintLayout, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val layout: View = layout

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(layout) > 300L || layout is Checkable) {
            AppContextHolder.setSingleClickTime(layout, currentTimeMillis)
            // requireActivity throws IllegalStateException when the fragment has no activity,
            // whereas the other listeners pass on the nullable activity.
            WelfareWalletActivity.Navigator.start(owner.requireActivity())
        }
    }
}
