/*
 * Handles taps on the download button. It debounces the tap, then checks the image-read permission
 * for the running API level. If the permission is held, isOtherWithinLimit, isVip and
 * isDiamondPayEnabled choose one of four outcomes: a VIP confirm dialog, direct startProcessing, a
 * diamond-pay dialog or the purchase screen. If it is missing, PermissionX asks for it, and the
 * chosen callback carries on once the user answers. The two API branches are the same except for
 * the permission and the callback, and StoragePermissionCallback repeats the API 33 decision. A
 * change to the decision has to be made in all three places.
 */
package app.ralridex

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import config.AppConfig
import androidx.core.content.ContextCompat
import com.permissionx.guolindev.PermissionX

class PhotoDownloadClickListener(
    private val view: LinearLayoutCompat,
    private val activity: RalriDexActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A tap passes only if more than 300 ms have gone by since the last accepted tap on this
        // view, or if the view is Checkable. With the last tap at 1000 ms, a tap at 1250 is
        // dropped and one at 1301 passes.
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            // The time is saved only for accepted taps, so dropped taps do not push the 300 ms
            // window forward.
            AppContextHolder.setSingleClickTime(view, currentTime)
            when {
                // From API 33 (TIRAMISU), images are read with READ_MEDIA_IMAGES; older versions
                // use READ_EXTERNAL_STORAGE in the else branch.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    if (permission) {
                        // Within the limit, VIP users get a dialog that shows limit and totalBytes
                        // and runs RetryLambda on confirm. Non-VIP users go straight to
                        // startProcessing.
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
                            // Past the limit, a diamond-pay dialog offers the HD download if
                            // diamond pay is on; otherwise the purchase screen opens.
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
                        // The request returns at once. StoragePermissionCallback runs later with
                        // the answer, so this tap does nothing more.
                        PermissionX.init(activity).permissions(Manifest.permission.READ_MEDIA_IMAGES)
                            .request(StoragePermissionCallback(activity))
                    }
                }

                else -> {
                    // < Android 13
                    val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    // Same decision as the API 33 branch, gated on READ_EXTERNAL_STORAGE instead.
                    if (permission) {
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
                        // Below API 33 the permission answer is handled by
                        // RalriDexDownloadCallback.
                        PermissionX.init(activity).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(RalriDexDownloadCallback(activity))
                    }
                }
            }
        }
    }

}
