/*
 * Renders one RalriDexUiState onto the activity according to its status. A loading status shows a
 * LoadingDialog kept in activity.extraHelper, and later branches dismiss that same instance. A
 * success status rebuilds the price labels, page counters and image banner. Status 1000001 opens
 * the make-result screen and then reports 300000 to the view model.
 */
package app.ralridex

import dialog.LoadingDialog
import ext.hide
import ext.show
import app.home.PageStates
import resources.DimenResolver
import utils.DebugFlags
import json.JsonUtils
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import logging.Logger
import utils.ToastUtils

/** Applies each status of the result detail: the images, a new task (make again), a failed save. */
/** The detail state as this updater names it. */
typealias UiState = RalriDexUiState

class RalriDexUiStateUpdater(private val activity: RalriDexActivity) {

    fun update(uiState: UiState) {
        // Falls back to a fixed tag when the activity has none; the tag is used only in the debug
        // log.
        val TAG = activity.tag ?: "REFACE_TAG"
        if (DebugFlags.isDebug()) {
            Logger.i("[$TAG] updateUiState: ${JsonUtils.toJson(uiState)}")
        }

        when {
            // Branches are tested in order and the first match wins, so the PageStates checks
            // shadow any literal code they also accept.
            PageStates.isLoading(uiState.status) -> {
                // The dialog is created once and reused, so repeated loading states show the same
                // instance.
                if (activity.extraHelper == null) {
                    activity.extraHelper = LoadingDialog.newInstance(null)
                }
                activity.extraHelper!!.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
            PageStates.isSuccess(uiState.status) -> {
                val binding = activity.binding
                binding.tvHdPrice.text = "-${uiState.limit}"
                binding.tvPrice.text = "-${uiState.progress}"
                // Finds the cover among the images and falls back to 0 when it is missing. For
                // example, a cover at images[2] gives index 2, and the indicator shows 3.
                val index = uiState.images.indexOfFirst { it.id == uiState.cover.id }.let { if (it < 0) 0 else it }
                // With zero or one image, both counters are hidden.
                if (uiState.images.size <= 1) {
                    binding.tvSize.hide()
                    binding.tvIndicator.hide()
                } else {
                    binding.tvSize.text = "/${uiState.images.size}"
                    binding.tvIndicator.text = "${index + 1}"
                    binding.tvSize.show()
                    binding.tvIndicator.show()
                }
                val adapter = ImageBannerAdapter(uiState.images)
                adapter.setItemClickListener(BannerImageClickListener(activity))

                // Every success state reconfigures the banner with a fresh adapter and a listener
                // holding this uiState. setCurrentItem receives index + 1, so a cover at index 0
                // requests item 1.
                binding.banner.setIndicator(binding.indicator, false)
                    .setAdapter(adapter)
                    .setIndicatorNormalColor(ToastUtils.getColor(R.color.white_60))
                    .setIndicatorSelectedColor(ToastUtils.getColor(R.color.color_FFE283))
                    .setIndicatorHeight(DimenResolver.getDimen(R.dimen.dp_4))
                    .setIndicatorNormalWidth(DimenResolver.getDimen(R.dimen.dp_6))
                    .setIndicatorSelectedWidth(DimenResolver.getDimen(R.dimen.dp_11))
                    .isAutoLoop(false)
                    .setCurrentItem(index + 1, false)
                    .setIndicatorPageChange()
                    .addOnPageChangeListener(RalriDexPageChangeListener(binding, activity, uiState))
                    .start()
            }
            uiState.status == 1000001 -> {
                activity.extraHelper?.dismissAllowingStateLoss()
                // Closes loading, then opens the result screen with the state's thirdId,
                // thirdMaterialItemId, name, thirdMaterialItemUrl and imageTaskId.
                MakeResultActivity.MakeResultLauncher.launch(
                    activity,
                    uiState.thirdId,
                    uiState.thirdMaterialItemId,
                    uiState.name,
                    uiState.thirdMaterialItemUrl,
                    uiState.imageTaskId
                )
                // Reports status 300000 to the view model only after the result screen has been
                // launched.
                activity.viewModel.updateStatus(300000)
            }
            PageStates.isError(uiState.status) -> {
                activity.extraHelper?.dismissAllowingStateLoss()
            }
            uiState.status == 900002 -> {
                activity.extraHelper?.dismissAllowingStateLoss()
            }
            // Only 900001 shows a failure toast; 900002, errors and unmatched statuses just dismiss
            // loading.
            uiState.status == 900001 -> {
                activity.extraHelper?.dismissAllowingStateLoss()
                ToastUtils.showToast(R.string.save_hd_image_failed)
            }
            else -> {
                activity.extraHelper?.dismissAllowingStateLoss()
            }
        }
    }

}
