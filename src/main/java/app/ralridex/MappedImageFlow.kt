package app.ralridex

import model.ImageItem

class MappedImageFlow(
    private val sourceFlow: kh.e_2<String>,
    private val viewModel: RalriDexViewModel,
) : kh.e_2<List<ImageItem>> {
    /**
     * Every collection collects sourceFlow again and maps each String through viewModel.fetchList.
     */
    override suspend fun a(collector: kh.f_2<List<ImageItem>>) {
        sourceFlow.a(FilteredImageCollector(collector, viewModel))
    }
}
