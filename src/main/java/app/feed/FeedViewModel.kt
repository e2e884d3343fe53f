/*
 * Holds the feed UI state and starts page and detail loads; collectors outside the class write
 * _uiState directly, while observers read uiState.
 */
package app.feed

import androidx.lifecycle.ViewModel
import app.home.TemplateItemUiState
import app.sync.ThirdPartyRepository
import app.sync.asResultState
import app.sync.fetchPageByInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

class FeedViewModel : ViewModel() {
    val repository = ThirdPartyRepository()
    val _uiState = MutableStateFlow(
        HomeFeedUiState()
    )
    val uiState: StateFlow<HomeFeedUiState> = _uiState.asStateFlow()

    suspend fun fetchPage(type: Int) {
        // Each call builds a new flow and collects it with a FeedCollector bound to this page
        // number, suspending until the flow completes.
        flow<Any?> { fetchPageByInt(repository, type) }.asResultState<List<TemplateItemUiState>>()
            .collect(FeedCollector(this, type))
    }

    suspend fun loadNextPage() = LoadNextPageAction(this).run()

    suspend fun fetchDetail(templateId: Long) = FeedDetailLoader(this, templateId).run()
}
