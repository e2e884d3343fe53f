/*
 * Handles the storage-permission result before a save. When everything is granted and
 * isWithinLimit holds, it shows a confirm dialog with OpenActivityAction if
 * AppConfig.shouldConfirm is true, and otherwise calls startWork. Beyond the limit, it offers
 * DiamondDownloadDialogAction through the indexed dialog if diamonds can be used, and otherwise
 * launches the purchase screen. Both dialogs receive getProgress and getTotalBytes.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import com.permissionx.guolindev.callback.RequestCallback
import utils.ToastUtils

class RalriDexSaveCallback(val activity: RalriDexActivity) : RequestCallback {
    override fun onResult(allGrant: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGrant) {
            if (activity.viewModel.isWithinLimit()) {
                if (AppConfig.shouldConfirm()) {
                    RalriDexActivity.showDialog(activity, activity.viewModel.getProgress(), activity.viewModel.getTotalBytes(), OpenActivityAction(activity))
                } else {
                    activity.viewModel.startWork(activity)
                }
            } else {
                if (AppConfig.canUseDiamonds()) {
                    RalriDexActivity.showIndexedDialog(
                        activity,
                        activity.viewModel.getProgress(),
                        activity.viewModel.getTotalBytes(),
                        R.string.use_diamond_for_download,
                        DiamondDownloadDialogAction(activity)
                    )
                } else {
                    PurchaseDiamondActivity.PurchaseDiamondLauncher.launch(activity)
                }
            }
        } else {
            // Reached when any permission is denied, whichever one it is.
            ToastUtils.showToast(R.string.storage_permission_top)
        }
    }
}
