package app.ixralor.ui

import com.github.nukc.stateview.StateView
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

/** Retry after a failed load: loads the list again. */
class RetryClickListener(private val activity: IxraLorManagerActivity) : StateView.OnRetryClickListener {
    override fun onRetryClick() {
        activity.viewModel.refresh()
    }
}
