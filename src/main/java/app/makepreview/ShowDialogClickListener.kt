/*
 * Opens the share dialog for the current result when clicked, ignoring repeated clicks. It passes
 * the selected material URL, the template id as text and the thirdId from the view model state.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import app.share.ShareFragment

class ShowDialogClickListener(compat: LinearLayoutCompat, private val activity: MakePreviewActivity) : View.OnClickListener {
    private val view: View = compat

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            // The dialog tag is the current time in milliseconds, so each dialog shown gets a
            // distinct tag in the fragment manager.
            ShareFragment
                .newInstance(
                    2,
                    activity.viewModel.uiStateFlow.value.thirdMaterialItemUrl,
                    null,
                    activity.viewModel.uiStateFlow.value.templateId.toString(),
                    activity.viewModel.mutableUiState.value.thirdId
                ).show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
