/*
 * Sends a like-status change for one community item as a timed request flow and hands each result
 * state to ItemUpdateCollector, which updates the view model.
 */
package community

import app.sync.TimedRequestLambda
import app.sync.asResultState
import kotlinx.coroutines.flow.flow

suspend fun communityItemSyncCoroutine(
    viewModel: CommunityViewModel,
    communityId: String,
    status: Int,
) {
    val requestFlow = flow(TimedRequestLambda(viewModel.repository, communityId.toLong(), status)).asResultState<String>()
    requestFlow
        .collect(
        ItemUpdateCollector(viewModel, communityId, status),
    )
}
