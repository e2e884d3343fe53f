package app.home

import androidx.fragment.app.s0_2
import app.sync.fetchPageByInt

/**
 * Always asks for page 1, and the collector records 1 as the page in state.
 */
suspend fun loadFeeds(viewModel: HomeViewModel) {
    s0_2.e(fetchPageByInt(viewModel.repository, 1))
        .collect(FeedResultCollector(viewModel, 1))
}
