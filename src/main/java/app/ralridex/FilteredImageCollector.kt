package app.ralridex

import model.ImageItem

class FilteredImageCollector(
    private val collector: kh.f_2<List<ImageItem>>,
    private val viewModel: RalriDexViewModel,
) : kh.f_2<String> {
    /**
     * Every value is forwarded in arrival order as one list per String, and nothing is dropped.
     */
    override suspend fun b(value: String) {
        collector.b(viewModel.fetchList(value))
    }
}
