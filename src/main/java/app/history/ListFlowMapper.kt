/*
 * Maps each upstream items state to its item list, emitting once per upstream value with no
 * filtering or buffering of its own.
 */
package app.history

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ItemEntry
import model.ItemsState

class ListFlowMapper(private val upstream: Flow<ItemsState>) : Flow<List<ItemEntry>> {
    override suspend fun collect(collector: FlowCollector<List<ItemEntry>>) {
        upstream.collect { value: ItemsState ->
            collector.emit(
                value = value.items
            )
        }
    }
}
