/*
 * Makes a cold flow of image lists. Each collect re-collects sourceFlow and maps every String it
 * emits through fetchList.
 */
package app.ralridex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ImageItem

class MappedImageFlow(
    private val sourceFlow: Flow<String>,
    private val viewModel: RalriDexViewModel,
) : Flow<List<ImageItem>> {
    override suspend fun collect(collector: FlowCollector<List<ImageItem>>) {
        sourceFlow.collect(FilteredImageCollector(collector, viewModel))
    }
}
