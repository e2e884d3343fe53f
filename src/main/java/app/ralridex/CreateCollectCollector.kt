package app.ralridex

import app.util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import result.ResultState

/**
 * Maps each create result onto the view model's state. A success stores the new row id as
 * collectId (the item now counts as collected); a failure sets status 300004.
 */
class CreateCollectCollector(
    private val viewModel: RalriDexViewModel,
    private val url: String,
) : FlowCollector<ResultState<Long>> {

    override suspend fun emit(value: ResultState<Long>) {
        if (value is ResultState.ImageResultSuccess) {
            if (DebugFlags.isDebug()) {
                Logger.tree.debug("[" + (viewModel.tag ?: "REFACE_TAG") + "] addCollect onSuccess id: " + value.data + ", url: " + url)
            }
            viewModel.state.update { it.copy(collectId = value.data ?: -1L) }
        }
        if (value is ResultState.ImageResultFailure) {
            if (DebugFlags.isDebug()) {
                Logger.tree.error(value.error, "[REFACE_TAG] " + (value.error?.localizedMessage ?: ""))
            }
            viewModel.updateStatus(300004)
        }
    }
}
