/*
 * Turns each ResultState from the feed request into an update of HomeViewModel's state flow,
 * setting a numeric state code for each outcome. Error and failure change only the code and keep
 * the current feeds. Success either sets the empty-result code or replaces the whole state with at
 * most ten items and the page passed at construction. Each emitted value is checked against all
 * three types, so any other ResultState leaves the state untouched.
 */
package app.home

import app.format.LogTagFormatter
import app.logger.Logger
import result.ResultState
import app.util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tabs.LogMessageBuilder

class FeedResultCollector(
    private val viewModel: HomeViewModel,
    private val page: Int,
) :
    FlowCollector<ResultState<List<TemplateItemUiState>>> {
    override suspend fun emit(value: ResultState<List<TemplateItemUiState>>) {
        if (value is ResultState.ImageResultError) {
            viewModel.stateFlow.update { it.copy(state = 300001) }
        }
        if (value is ResultState.ImageResultSuccess) {
            viewModel.stateFlow.update {
                val feeds = value.data
                // A non-empty success builds a new TemplateUiState instead of copying, so fields
                // not passed take their defaults. The home shows the first 10.
                if (feeds.isNullOrEmpty()) it.copy(state = 300003) else TemplateUiState(
                    feeds = feeds.take(10), page = page, state = 300002
                )
            }

        }
        if (value is ResultState.ImageResultFailure) {

            // The failure is logged with its message only in debug builds, but the state code is
            // set in every build.
            val error = value.error
            if (DebugFlags.isDebug()) {
                val message = error?.localizedMessage.orEmpty()
                Logger.e(error, LogMessageBuilder.append(LogTagFormatter.format(Logger, "REFACE_TAG", '['), "] ", message))
            }
            viewModel.stateFlow.update { it.copy(state = 300004) }
        }
    }
}
