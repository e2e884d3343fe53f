/*
 * Handles taps on the save button, with the same debounce and per-API permission check as
 * PhotoDownloadClickListener. The gate here is isWithinLimit. The dialogs show progress rather
 * than limit, and they confirm with OpenActivityAction or DiamondDownloadDialogAction and the
 * non-HD diamond string. Non-VIP users within the limit go to startWork. If the permission is
 * missing, PermissionX asks for it and the save callbacks carry on. Both API branches hold the
 * same decision tree, so they must be changed together.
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

class PhotoSaveClickListener(
    private val view: LinearLayoutCompat,
    private val activity: RalriDexActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // More than 300 ms must pass since the last accepted tap, unless the view is Checkable.
        // For example, taps at 2000 ms and 2200 ms give one action, while a tap at 2301 ms gives a
        // second.
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            // Only accepted taps reset the timestamp.
            AppContextHolder.setSingleClickTime(view, currentTime)
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    if (permission) {
                        // Within the limit, VIP users confirm in a dialog showing progress and
                        // totalBytes, and OpenActivityAction runs on confirm. Other users start
                        // work directly.
                        if (activity.viewModel.isWithinLimit()) {
                            val aBoolean = AppConfig.isVip()
                            if (aBoolean) {
                                RalriDexActivity.showDialog(
                                    activity = activity,
                                    progress = activity.viewModel.progress,
                                    totalBytes = activity.viewModel.totalBytes,
                                    positiveClick = OpenActivityAction(activity)
                                )
                            } else {
                                activity.viewModel.startWork(activity)
                            }
                        } else {
                            // Over the limit, the diamond dialog is shown only if diamond pay is
                            // enabled; otherwise the purchase screen is the only path.
                            if (AppConfig.isDiamondPayEnabled()) {
                                RalriDexActivity.showIndexedDialog(
                                    activity = activity,
                                    progress = activity.viewModel.progress,
                                    totalBytes = activity.viewModel.totalBytes,
                                    index = R.string.use_diamond_for_download,
                                    positiveClick = DiamondDownloadDialogAction(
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
                        // The flow resumes in RalriDexSaveCallback after the user answers; below
                        // API 33 it resumes in RalriDexSaveCallbackB.
                        PermissionX.init(activity).permissions(Manifest.permission.READ_MEDIA_IMAGES)
                            .request(RalriDexSaveCallback(activity))
                    }
                }

                else -> {
                    // < Android 13
                    val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    // Same branches as the API 33 path, gated on READ_EXTERNAL_STORAGE.
                    if (permission) {
                        if (activity.viewModel.isWithinLimit()) {
                            val aBoolean = AppConfig.isVip()
                            if (aBoolean) {
                                RalriDexActivity.showDialog(
                                    activity = activity,
                                    progress = activity.viewModel.progress,
                                    totalBytes = activity.viewModel.totalBytes,
                                    positiveClick = OpenActivityAction(activity)
                                )
                            } else {
                                activity.viewModel.startWork(activity)
                            }
                        } else {
                            if (AppConfig.isDiamondPayEnabled()) {
                                RalriDexActivity.showIndexedDialog(
                                    activity = activity,
                                    progress = activity.viewModel.progress,
                                    totalBytes = activity.viewModel.totalBytes,
                                    index = R.string.use_diamond_for_download,
                                    positiveClick = DiamondDownloadDialogAction(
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
                        // The request is asynchronous, and RalriDexSaveCallbackB handles the
                        // answer.
                        PermissionX.init(activity).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(RalriDexSaveCallbackB(activity))
                    }
                }
            }
        }
    }

}
