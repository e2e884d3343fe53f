/*
 * Turns a flow of home feed states into a flow of their feed lists by wrapping each downstream
 * collector. Nothing runs until collect is called, and then it runs in the caller's coroutine.
 */
package app.feed

import app.flow.Flow
import app.flow.FlowCollector
import app.home.TemplateItemUiState

internal class MappedFlow(private val upstream: Flow<HomeFeedUiState>) :
    Flow<List<TemplateItemUiState>> {

    override suspend fun collect(collector: FlowCollector<List<TemplateItemUiState>>) {
        upstream.collect(
            MappingCollector(collector)
        )
    }

    class MappingCollector(
        private val downstream: FlowCollector<List<TemplateItemUiState>>
    ) :
        FlowCollector<HomeFeedUiState> {

        override suspend fun emit(value: HomeFeedUiState) {
            // Every upstream value is passed on, even when its feeds are unchanged.
            downstream.emit(value.feeds)
        }

    }

}
