/*
 * Starts image generation from the preview screen. After filtering repeated clicks, it stops
 * templates whose shelf status is not 1. It then takes the selected material fields from the view
 * model's state, logs them in debug builds, and launches makePicByTaskId in the view model's
 * coroutine scope.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.launch
import logging.Logger
import app.util.DebugFlags
import util.ToastUtils

class GenerateClickListener(
    textView: AppCompatTextView,
    private val activity: MakePreviewActivity
) : View.OnClickListener {
    private val view: View = textView

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            // A null template model skips the shelf check entirely, so generation still goes
            // ahead; only a present model with shelfStatus other than 1 is stopped with a toast.
            if (activity.templateModel != null) {
                val isUp = activity.templateModel?.shelfStatus == 1
                if (!isUp) {
                    ToastUtils.showShortText(ToastUtils.getString(R.string.template_not_no_shelf_tip))
                    return
                }
            }
            // Each value is read from the state at click time, so later state changes do not alter
            // this request.
            val viewModel = activity.viewModel
            val make = AppConfig.taskId()
            val thirdId = viewModel.mutableUiState.value.thirdId
            val thirdMaterialItemId = viewModel.mutableUiState.value.thirdMaterialItemId
            val materialCategoryName = viewModel.mutableUiState.value.materialCategoryName
            val thirdMaterialItemUrl = viewModel.mutableUiState.value.thirdMaterialItemUrl
            val className = viewModel.className
            if (DebugFlags.isDebug()) {
                val message = "make trainTaskId: $make, thirdId: $thirdId ," +
                        "thirdMaterialItemId: $thirdMaterialItemId ," +
                        "materialCategoryName: $materialCategoryName ," +
                        "thirdMaterialItemUrl: $thirdMaterialItemUrl"
                // Falls back to the REFACE_TAG label when the view model has no class name.
                Logger.tree.debug("[" + (className ?: "REFACE_TAG") + "] " + message)
            }
            // viewModelScope keeps the request running after this listener returns and cancels it
            // only when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.makePicByTaskId(make, thirdId, thirdMaterialItemId, materialCategoryName, thirdMaterialItemUrl)
            }
        }
    }
}
