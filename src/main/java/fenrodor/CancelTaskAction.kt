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
        // The cancel is launched, then the cache is cleared and the activity closes once it returns.
        viewModel.viewModelScope.launch {
            try {
                CancelTrainTaskBlock(viewModel).invoke()
            } finally {
                CacheCleaner.clear()
                activity.finish()
            }
        }
    }
}
