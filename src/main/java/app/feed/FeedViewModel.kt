package app.feed

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModel
import kh.FlowBuilder
import kh.MutableStateFlow
import kh.StateFlow
import kh.asStateFlow
import app.sync.FetchPageByInt
import app.sync.ThirdPartyRepository

class FeedViewModel : ViewModel() {
    val repository = ThirdPartyRepository()
    /**
     * Public so FeedCollector can update it. Observers read the read-only uiState.
     */
    val _uiState = MutableStateFlow(
        HomeFeedUiState()
    )
    val uiState: StateFlow<HomeFeedUiState> = _uiState.asStateFlow()

    /**
     * Suspends until the flow completes. type reaches FeedCollector, which stores it as page.
     */
    suspend fun fetchPage(type: Int) {
        s0_2.e(FlowBuilder(FetchPageByInt(repository, type, null)))
            .collect(FeedCollector(this, type))
    }
}
