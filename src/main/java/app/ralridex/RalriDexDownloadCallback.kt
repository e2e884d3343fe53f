/*
 * Handles the storage-permission result before a download. When every permission is granted, it
 * checks isOtherWithinLimit on the view model. Within the limit, it shows a confirm dialog
 * carrying RetryLambda if AppConfig.shouldConfirm is true, and otherwise calls startProcessing
 * directly. Over the limit, it offers HdDownloadConfirmAction through the indexed dialog if
 * diamonds may be used, and otherwise opens the diamond purchase screen. A denial only shows a
 * toast.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import com.permissionx.guolindev.callback.RequestCallback
import utils.ToastUtils

class RalriDexDownloadCallback(val activity: RalriDexActivity) : RequestCallback {
    override fun onResult(allGrant: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGrant) {
            if (activity.viewModel.isOtherWithinLimit()) {
                if (AppConfig.shouldConfirm()) {
                    RalriDexActivity.showDialog(
                        activity,
                        activity.viewModel.getLimit(),
                        activity.viewModel.getTotalBytes(),
                        RetryLambda(activity)
                    )
                } else {
                    activity.viewModel.startProcessing(activity)
                }
            } else {
                if (AppConfig.canUseDiamonds()) {
                    // Unlike the save callbacks, both dialogs here get getLimit rather than
                    // getProgress, and this one uses the _hd diamond string.
                    RalriDexActivity.showIndexedDialog(
                        activity,
                        activity.viewModel.getLimit(),
                        activity.viewModel.getTotalBytes(),
                        R.string.use_diamond_for_download_hd,
                        HdDownloadConfirmAction(activity)
                    )
                } else {
                    PurchaseDiamondActivity.PurchaseDiamondLauncher.launch(activity)
                }
            }
        } else {
            ToastUtils.showToast(R.string.storage_permission_top)
        }
    }
}
