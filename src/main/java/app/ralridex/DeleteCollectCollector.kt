/*
 * Turns each result of a delete-collection request into view-model state. Errors and failures set
 * a status code through updateStatus. Success clears collectId to -1 and sets status 900003 in one
 * atomic update. Failures also log the exception when debug logging is on.
 */
package app.ralridex

import common.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import result.ResultState

class DeleteCollectCollector(
    private val viewModel: RalriDexViewModel
) : FlowCollector<ResultState<Long>> {

    override suspend fun emit(value: ResultState<Long>) {
        if (value is ResultState.ImageResultError) {
            val tag: String? = viewModel.tag
            if (DebugFlags.isDebug()) {
                val msg = "deleteCollect onLoading"
                val logger = Logger
                logger.tree.debug("[" + (tag ?: "REFACE_TAG") + "] " + msg)
            }

            // This passes 300001, the same code SaveCollectCollector uses for its error case.
            viewModel.updateStatus(300001)
        }

        if (value is ResultState.ImageResultSuccess) {
            val tag: String? = viewModel.tag
            if (DebugFlags.isDebug()) {
                val msg = "deleteCollect onSuccess data: " + value.data
                val logger = Logger
                logger.tree.debug("[" + (tag ?: "REFACE_TAG") + "] " + msg)
            }

            // Resetting collectId to -1 makes the next CollectActionCoroutine call take its create
            // branch.
            viewModel.state
                .update {
                    it.copy(
                        collectId = -1L,
                        status = 900003,
                    )
                }
        }

        // A value that matches none of the three checked types leaves the state untouched.
        if (value is ResultState.ImageResultFailure) {
            val exception: Throwable? = value.exception
            if (DebugFlags.isDebug()) {
                // A null exception or a null message logs an empty text.
                val msg = exception?.localizedMessage ?: ""
                val logger = Logger
                logger.tree.error(
                    exception,
                    "[REFACE_TAG] " + msg,
                )
            }

            val tag = viewModel.tag

            if (DebugFlags.isDebug()) {
                val msg = "deleteCollect onError exception: " + exception?.message
                val logger = Logger
                logger.tree.debug("[" + (tag ?: "REFACE_TAG") + "] " + msg)
            }

            viewModel.updateStatus(300004)
        }
    }

}
