package app.ixralor.ui

import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

/** Shows the avatars in the manager's list. */
class ObserveTasksAction(private val activity: IxraLorManagerActivity) : suspend (List<IxraLorUiState>) -> Unit {
    override suspend fun invoke(list: List<IxraLorUiState>) {
        activity.adapter.submitList(list)
    }
}
