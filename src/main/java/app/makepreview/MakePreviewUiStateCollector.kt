package app.makepreview

import android.view.View
import androidx.activity.q_2
import androidx.appcompat.widget.a2_2
import app.collection.ParamMap
import app.common.Analytics
import app.dialog.LoadingDialog
import app.image.ImgLoader
import app.util.JsonUtils
import logging.Logger
import report.ReportHelper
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

    /**
     * Branches are tried in order, so the first matching check decides which screen change runs
     * for a given state.
     */
    suspend fun emit(uiState: MakePreviewUiState) {
        if (DebugFlags.isDebug()) {
            Logger.d("[${activity.TAG ?: "REFACE_TAG"}] updateUiState: ${JsonUtils.toJson(uiState)}")
        }
        when {
            q_2.h(uiState.state) -> {
                // The dialog is created once and reused on later loading states.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog.newInstance(null)
                }
                // The current time gives each show call its own fragment tag.
                activity.loadingDialog!!.show(
                    activity.supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }

            q_2.i(uiState.state) -> {
                activity.loadingDialog?.Y()
                // Any open loading dialog is dismissed before the template's items, title, icon
                // and author are shown.
                activity.previewAdapter.setData(uiState.items)
                activity.binding.headBar.binding.tvTitle.text = uiState.name
                ImgLoader.showImg(activity.binding.ivIcon, uiState.url, a2_2.a())
                activity.binding.tvAuthor.text = "@作者：${uiState.authorName}"

                activity.updateUnlockInfo(uiState)
                // Shown when there is no template model or the template is unlocked
                activity.binding.shareGroup.visibility =
                    if (activity.getTemplateModel() != null && activity.getTemplateModel()?.unlock != 1) View.GONE else View.VISIBLE
            }

            // Opens the result screen with the template, material item and image task ids held in
            // this state.
            uiState.state == MakePreviewViewModel.TIMEOUT_STATE -> {
                activity.loadingDialog?.Y()
                Analytics.report(activity.source, uiState.thirdId)
                MakeResultActivity.MakeResultLauncher.launch(
                    activity,
                    uiState.thirdId,
                    uiState.thirdMaterialItemId,
                    uiState.name,
                    uiState.url,
                    uiState.imageTaskId
                )
            }

            // The unlock event is reported with the screen source and the template's third-party
            // id.
            uiState.state == MakePreviewViewModel.UNLOCK_SUCCESS_STATE -> {
                activity.loadingDialog?.Y()
                activity.updateUnlockInfo(uiState)
                val source = activity.source
                val templateId = uiState.thirdId
                val params = ParamMap<String, String>()
                params.put("source", source)
                params.put("template_id", templateId)
                ReportHelper.report("template_unlock", params)
                if (DebugFlags.isDebug()) {
                    Logger.d("[ReportHelper] key:template_unlock, value:${JsonUtils.toJson(params)}")
                }
                ToastUtils.show("解锁成功")
            }

            uiState.state == MakePreviewViewModel.UNLOCK_FAILURE_STATE -> {
                activity.loadingDialog?.Y()
                ToastUtils.show("解锁失败")
                // Reloads the template so the screen shows its current state after the failed
                // unlock; this call returns at once.
                activity.getViewModel().fetchTemplate(activity.templateId)
            }

            else -> {
                // Any other state only closes the loading dialog.
                activity.loadingDialog?.Y()
            }
        }
    }
}
