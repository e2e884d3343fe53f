/*
 * Forwards each upstream UI state downstream as just its collectId, one emission per state.
 */
package app.ralridex

import kotlinx.coroutines.flow.FlowCollector

class ImageIdFlowCollector(private val downstream: FlowCollector<Long>) : FlowCollector<RalriDexUiState> {
    override suspend fun emit(value: RalriDexUiState) {
        downstream.emit(value.collectId)
    }
}
