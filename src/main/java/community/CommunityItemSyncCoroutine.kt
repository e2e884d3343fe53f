package community

import androidx.fragment.app.s0_2
import app.sync.TimedRequestFlow
import kotlinx.coroutines.flow.flow

suspend fun communityItemSyncCoroutine(
    viewModel: CommunityViewModel,
    communityId: String,
    status: Int,
) {
    // communityId must parse as a Long, because toLong throws NumberFormatException otherwise.
    val requestFlow = s0_2.e(flow(TimedRequestFlow(viewModel.repository, communityId.toLong(), status)))
    requestFlow
        .collect(
        ItemUpdateCollector(viewModel, communityId, status),
    )
}
