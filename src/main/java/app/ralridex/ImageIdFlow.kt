package app.ralridex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each UI state to its collect id
class ImageIdFlow(private val upstream: Flow<RalriDexUiState>) : Flow<Long> {
    /**
     * Each collect subscribes to upstream again and emits one collectId per state.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            ImageIdFlowCollector(collector)
        )
    }
}
