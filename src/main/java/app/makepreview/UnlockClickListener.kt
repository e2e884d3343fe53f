/*
 * Unlocks a template with diamonds when clicked, ignoring repeated clicks. When the balance covers
 * the cost, it unlocks, first showing a confirm dialog if AppConfig asks for one. Otherwise it
 * sends the user to buy diamonds, either through a recharge dialog or straight to the purchase
 * screen.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import app.dialog.ConfirmDialog
import kotlinx.coroutines.launch
import util.ToastUtils

class UnlockClickListener(layout: ConstraintLayout, private val activity: MakePreviewActivity) : View.OnClickListener {
    private val view: View = layout

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            val viewModel = activity.viewModel
            val needDiamondAmount = viewModel.mutableUiState.value.diamondAmount
            val totalDiamondAmount = viewModel.mutableUiState.value.totalDiamondAmount
            // An equal balance is enough: with a cost of 50, a balance of 50 unlocks, while a
            // balance of 30 goes to the purchase branch.
            if (totalDiamondAmount >= needDiamondAmount) {
                if (AppConfig.shouldConfirm()) {
                    ConfirmDialog.newInstance(ToastUtils.getString(R.string.unlock_confirm_tip, needDiamondAmount, totalDiamondAmount)).apply {
                        // The unlock is launched only from the confirm callback, and it runs in
                        // the view model's scope, so it is not tied to the dialog.
                        onConfirm = { viewModel.viewModelScope.launch { viewModel.unlockTemplate() } }
                    }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
                } else {
                    viewModel.viewModelScope.launch {
                        viewModel.unlockTemplate()
                    }
                }
            } else {
                val isLaunched = AppConfig.canUseDiamonds()
                if (isLaunched) {
                    val message = ToastUtils.getString(R.string.use_diamond_for_unlock)
                    // The dialog text gets the diamond usage message plus the cost and current
                    // balance; confirming runs OpenDiamondPurchaseAction for this activity.
                    ConfirmDialog.newInstance(ToastUtils.getString(R.string.recharge_confirm_tip, message, needDiamondAmount, totalDiamondAmount)).apply {
                        onConfirm = OpenDiamondPurchaseAction(this@UnlockClickListener.activity)
                    }
                        .show(activity.supportFragmentManager, System.currentTimeMillis().toString())
                } else {
                    PurchaseDiamondActivity.launch(activity)
                }
            }
        }
    }
}
