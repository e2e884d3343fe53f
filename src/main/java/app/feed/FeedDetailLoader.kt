/*
 * Fetches one item by id through the ResultState wrapper; collect() with no action runs the flow
 * and discards whatever it emits.
 */
package app.feed

import app.home.TemplateItemUiState
import app.sync.asResultState
import app.sync.fetchByLong
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class FeedDetailLoader(
    private val viewModel: FeedViewModel,
    private val itemId: Long
) {
    suspend fun run() {
        val repository = viewModel.repository
        val flow = flow<Any?> { fetchByLong(repository, itemId) }.asResultState<TemplateItemUiState>()
        flow.collect()
    }
}
