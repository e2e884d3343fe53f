/*
 * Passes each incoming String through viewModel.fetchList and emits the returned list downstream,
 * so one list goes out per string.
 */
package app.ralridex

import kotlinx.coroutines.flow.FlowCollector
import model.ImageItem

class FilteredImageCollector(
    private val collector: FlowCollector<List<ImageItem>>,
    private val viewModel: RalriDexViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(viewModel.fetchList(value))
    }
}
