/*
 * Runs the page 1 request against the view model's repository inside a flow, converts it with
 * asResultState and hands each result to FeedResultCollector for page 1.
 */
package app.home

import app.sync.asResultState
import app.sync.fetchPageByInt
import kotlinx.coroutines.flow.flow

suspend fun loadFeeds(viewModel: HomeViewModel) {
    flow<Any?> { fetchPageByInt(viewModel.repository, 1) }.asResultState<List<TemplateItemUiState>>()
        .collect(FeedResultCollector(viewModel, 1))
}
