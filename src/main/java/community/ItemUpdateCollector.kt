/*
 * Turns each result of a like-status request into view model state. Errors, failures and empty
 * responses only set a status code. A non-empty success changes the matching feed item's like
 * count and status and sets the success code in the same state update.
 */
package community

import app.util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import log.Logger
import app.format.LogTagFormatter
import result.ResultState
import tabs.LogMessageBuilder

class ItemUpdateCollector(
    private val viewModel: CommunityViewModel,
    private val communityId: String,
    private val status: Int,
) : FlowCollector<ResultState<String>> {
    override suspend fun emit(value: ResultState<String>) {
        if (value is ResultState.ImageResultError) {
            viewModel.setStatus(9000001)
        }
        if (value is ResultState.ImageResultSuccess) {
            // Null or empty data counts as failure and gets the same code as a thrown failure.
            if (value.data.isNullOrEmpty()) {
                viewModel.setStatus(9000003)
            } else {
                // update may rerun this lambda if state changed meanwhile, so it must stay free of
                // side effects.
                viewModel.state.update { uiState ->
                    // Apply the new like status and like count to the matching item
                    val newItems =
                        uiState.feed.map { item ->
                            if (item.communityId == communityId) {
                                // Status 0 lowers the count, so 5 becomes 4; any other status
                                // raises it, so 5 becomes 6.
                                item.copy(
                                    likeNum = if (status == 0) item.likeNum - 1 else item.likeNum + 1,
                                    likeStatus = status,
                                )
                            } else {
                                item
                            }
                        }
                    uiState.copy(
                        feed = newItems,
                        state = 9000002,
                    )
                }
            }
        }
        if (value is ResultState.ImageResultFailure) {
            val e: Throwable? = value.error
            // The error is logged only in debug builds, but the status is set either way.
            if (DebugFlags.isDebug()) {
                val msg = e?.localizedMessage ?: ""
                val logger = Logger
                logger.e(e, LogMessageBuilder.build(LogTagFormatter.format(logger, "REFACE_TAG", '['), "] ", msg))
            }
            viewModel.setStatus(9000003)
        }
    }
}
