package app.ixralor.ui

import app.home.PageStates
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

/** Shows the manager's page state: loading, the list, nothing yet, or retry; a finished load ends the pull to refresh. */
class ObserveUiStateAction(private val activity: IxraLorManagerActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(state: Int) {
        val binding = activity.binding
        when {
            PageStates.isLoading(state) -> binding.showNoting.showLoading()
            PageStates.isSuccess(state) -> binding.showNoting.showContent()
            PageStates.isEmpty(state) -> binding.showNoting.showEmpty()
            PageStates.isError(state) -> binding.showNoting.showRetry()
        }
        if (!PageStates.isLoading(state)) binding.list.finishRefresh()
    }
}
