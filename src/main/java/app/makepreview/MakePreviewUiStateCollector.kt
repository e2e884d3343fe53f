/*
 * Turns each UI state into changes on the preview activity: a loading dialog, filled views, a jump
 * to the result screen, an unlock report with a toast, or a reload after a failed unlock. The
 * state code selects one branch per emission, and every branch except the loading one closes the
 * dialog first. The collector reads and writes the activity's dialog, adapter and bindings
 * directly, so it has to run on the main thread and handle states in the order they arrive.
 */
package app.makepreview

import android.view.View
import com.xmhl.photoart.baibian.R
import analytics.Analytics
import app.home.PageStates
import app.collection.ParamMap
import report.ReportHelper
import app.dialog.LoadingDialog
import app.di.ImageOptions
import app.di.CacheHolder
import app.util.JsonUtils
import logging.Logger
import app.util.DebugFlags
import util.ToastUtils
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity

/**
 * Applies each emitted [MakePreviewUiState] to the views, dialogs and navigation of
 * [MakePreviewActivity].
 */
internal class MakePreviewUiStateCollector(
    private val activity: MakePreviewActivity
) {

    suspend fun emit(uiState: MakePreviewUiState) {
        if (DebugFlags.isDebug()) {
            Logger.d("[${activity.tag ?: "REFACE_TAG"}] updateUiState: ${JsonUtils.toJson(uiState)}")
        }
        when {
            // The two PageStates checks come first, so a code either of them accepts never reaches
            // the exact-match branches below.
            PageStates.isLoading(uiState.state) -> {
                // The dialog is created once and then reused, and each show gets a new tag taken
                // from the current time.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog.create(null)
                }
                activity.loadingDialog!!.show(
                    activity.supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }

            PageStates.isSuccess(uiState.state) -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                activity.previewAdapter.setData(uiState.items)
                activity.binding.headBar.binding.tvTitle.text = uiState.name
                CacheHolder.cacheManager.load(activity.binding.ivIcon, uiState.url, ImageOptions.DEFAULT)
                activity.binding.tvAuthor.text = ToastUtils.getString(R.string.make_preview_author, uiState.authorName)

                activity.updateUnlockInfo(uiState)
                // Shown when there is no template model or the template is unlocked
                activity.binding.shareGroup.visibility =
                    if (activity.getTemplateModel() != null && activity.getTemplateModel()?.unlock != 1) View.GONE else View.VISIBLE
            }

            // TIMEOUT_STATE follows a successful makePicByTaskId and carries the new imageTaskId
            // through to the result screen.
            uiState.state == MakePreviewViewModel.TIMEOUT_STATE -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                Analytics.report(activity.source, uiState.thirdId)
                MakeResultActivity.launch(
                    activity,
                    uiState.thirdId,
                    uiState.thirdMaterialItemId,
                    uiState.name,
                    uiState.url,
                    uiState.imageTaskId
                )
            }

            uiState.state == MakePreviewViewModel.UNLOCK_SUCCESS_STATE -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                activity.updateUnlockInfo(uiState)
                val source = activity.source
                // The reported template_id is the thirdId string, not the numeric templateId.
                val templateId = uiState.thirdId
                val params = ParamMap<String, String>()
                params.put("source", source)
                params.put("template_id", templateId)
                ReportHelper.report("template_unlock", params)
                if (DebugFlags.isDebug()) {
                    Logger.d("[ReportHelper] key:template_unlock, value:${JsonUtils.toJson(params)}")
                }
                ToastUtils.show(R.string.make_preview_unlock_success)
            }

            uiState.state == MakePreviewViewModel.UNLOCK_FAILURE_STATE -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                ToastUtils.show(R.string.make_preview_unlock_failure)
                // Loads the template again so the screen is refilled from the server's unlock and
                // price values.
                activity.getViewModel().fetchTemplate(activity.templateId)
            }

            else -> {
                // A code that none of the branches above accept only closes the dialog.
                activity.loadingDialog?.dismissAllowingStateLoss()
            }
        }
    }
}

/** The template model the preview was opened with (the Java-style name the collector reads). */
private fun MakePreviewActivity.getTemplateModel() = templateModel

/**
 * Java-style accessor for the view model, used by the unlock-failure branch.
 */
private fun MakePreviewActivity.getViewModel() = viewModel
