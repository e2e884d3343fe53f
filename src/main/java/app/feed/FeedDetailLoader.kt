package app.feed

import androidx.fragment.app.s0_2
import kh.FlowBuilder
import kh.collect
import app.sync.FetchByLong

class FeedDetailLoader(
    private val viewModel: FeedViewModel,
    private val itemId: Long
) {
    suspend fun run() {
        val repository = viewModel.repository
        val flow = s0_2.e(FlowBuilder(FetchByLong(repository, itemId, null)))
        // Collected without a handler, so the emitted values are not used here.
        flow.collect()
    }
}
