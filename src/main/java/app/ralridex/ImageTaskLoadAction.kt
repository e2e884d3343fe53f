/*
 * Builds and runs the image-task fetch pipeline. ImageFetchAction emits strings on the IO
 * dispatcher. MappedImageFlow turns each string into a list through fetchList. asResultState wraps
 * the outcomes, and ImageTaskResultCollector acts on them. load suspends until collection
 * finishes.
 */
package app.ralridex

import android.content.Context
import app.sync.asResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.ImageItem
import repository.ImageFetchAction

class ImageTaskLoadAction(
    private val viewModel: RalriDexViewModel,
    private val context: Context,
) {
    suspend fun load() {
        // The builder is cold, so imageTaskId and cover.id are read from the state only when
        // collect starts. Only this upstream block runs on Dispatchers.IO. Downstream, the
        // fetchList mapping and the result handling run in the caller's context.
        val imageCollectors = flow<String> {
            ImageFetchAction(
                viewModel.state.value.imageTaskId,
                viewModel.state.value.cover.id,
                viewModel.dataSource
            )(this)
        }.flowOn(Dispatchers.IO)
        val resultStates = MappedImageFlow(imageCollectors, viewModel)
        val collector = ImageTaskResultCollector(viewModel, context)
        resultStates.asResultState<List<ImageItem>>().collect(collector)
    }
}
