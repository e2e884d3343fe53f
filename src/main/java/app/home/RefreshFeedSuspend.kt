/*
 * Runs the detail request for one template id as a ResultState flow and collects it to completion,
 * discarding every emitted value.
 */
package app.home

import app.sync.asResultState
import app.sync.fetchByLong
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun refreshFeed(viewModel: HomeViewModel, templateId: Long) {
    flow<Any?> { fetchByLong(viewModel.repository, templateId) }.asResultState<TemplateItemUiState>().collect()
}
