package app.makepreview

import androidx.lifecycle.viewModelScope
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import kotlinx.coroutines.launch

/**
 * Retries loading the preview template in the scope of the activity's view model.
 */
internal class MakePreviewRetryAction(
    private val activity: MakePreviewActivity
) : () -> Unit {

    /**
     * fetchTemplate starts its own coroutine, so this call returns without waiting for the result.
     */
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.fetchTemplate(activity.templateId)
        }
    }
}
