/*
 * Maps each upstream items state to its count, emitting once per upstream value, and leaves
 * duplicate filtering to consumers.
 */
package app.history

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ItemsState

class CountFlowMapper(private val upstream: Flow<ItemsState>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value: ItemsState ->
            collector.emit(
                value = value.count
            )
        }
    }
}
