/*
 * Takes PermissionX's answer to the API 33+ READ_MEDIA_IMAGES request made by
 * PhotoDownloadClickListener. If the permission is granted, it runs the same decision as that
 * listener's granted path: isOtherWithinLimit, then the VIP dialog or startProcessing, or else the
 * HD diamond dialog or the purchase screen. If it is denied, it only shows a toast.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import com.permissionx.guolindev.callback.RequestCallback
import util.ToastUtils

class StoragePermissionCallback(private val activity: RalriDexActivity) : RequestCallback {

    override fun onResult(success: Boolean, authorized: List<String>, denied: List<String>) {
        // success is PermissionX's all-granted flag; with a single requested permission it means
        // READ_MEDIA_IMAGES was granted.
        if (success) {
            if (activity.viewModel.isOtherWithinLimit()) {
                val aBoolean = AppConfig.isVip()
                if (aBoolean) {
                    RalriDexActivity.showDialog(
                        activity = activity,
                        progress = activity.viewModel.limit,
                        totalBytes = activity.viewModel.totalBytes,
                        positiveClick = RetryLambda(activity)
                    )
                } else {
                    activity.viewModel.startProcessing(activity)
                }
            } else {
                if (AppConfig.isDiamondPayEnabled()) {
                    RalriDexActivity.showIndexedDialog(
                        activity = activity,
                        progress = activity.viewModel.limit,
                        totalBytes = activity.viewModel.totalBytes,
                        index = R.string.use_diamond_for_download_hd,
                        positiveClick = DiamondHdDialogAction(
                            activity
                        )
                    )
                } else {
                    PurchaseDiamondActivity.PurchaseDiamondLauncher.start(
                        activity
                    )
                }
            }
        } else {
            // Nothing is retried after a denial; the user has to tap again, which asks for the
            // permission again.
            ToastUtils.show(R.string.storage_permission_top)
        }
    }
}
