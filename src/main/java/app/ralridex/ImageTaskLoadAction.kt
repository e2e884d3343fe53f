package app.ralridex

import android.content.Context
import androidx.fragment.app.s0_2
import repository.ImageFetchAction

/**
 * Runs one image fetch for the current task and hands each result to ImageTaskResultCollector.
 */
class ImageTaskLoadAction(
    private val viewModel: RalriDexViewModel,
    private val context: Context,
) {
    suspend fun load() {
        val imageCollectors = kh.g_2.h(
            kh.l0_2(
                ImageFetchAction(
                    viewModel.state.value.imageTaskId,
                    viewModel.state.value.imageIdHolder.imageId(),
                    viewModel.dataSource
                )
            ),
            hh.q0_2.b
        )
        // Each String produced upstream becomes a list through viewModel.fetchList before it
        // reaches the collector.
        val resultStates = MappedImageFlow(imageCollectors, viewModel)
        val collector = ImageTaskResultCollector(viewModel, context)
        s0_2.e(resultStates).a(collector)
    }
}
