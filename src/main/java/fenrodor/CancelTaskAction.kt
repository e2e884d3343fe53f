package fenrodor

import androidx.lifecycle.viewModelScope
import cache.CacheCleaner
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import kotlinx.coroutines.launch

/**
 * Destructured part of [ExitOrConfirmHandler.invoke]
 */
class CancelTaskAction(private val activity: FenroDorMakingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        // The cancel is launched and the cache cleared without waiting, then the activity closes.
        viewModel.viewModelScope.launch { CancelTrainTaskBlock(viewModel).invoke() }
        CacheCleaner.clear()
        activity.finish()
    }
}
