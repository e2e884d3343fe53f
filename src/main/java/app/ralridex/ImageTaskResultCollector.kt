/*
 * Turns each ResultState of an image list into a view-model action. An error sets status 300001. A
 * success downloads the first item that has a url, or sets 900001 if there is none. A failure logs
 * in debug builds and sets 900001. Other ResultState types do nothing.
 */
package app.ralridex

import android.content.Context
import android.text.TextUtils
import util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import model.ImageItem
import result.ResultState

class ImageTaskResultCollector(
    private val viewModel: RalriDexViewModel,
    private val context: Context,
) :
    FlowCollector<ResultState<List<ImageItem>>> {
    override suspend fun emit(value: ResultState<List<ImageItem>>) {
        if (value is ResultState.ImageResultError) {
            viewModel.updateStatus(300001)
        }
        if (value is ResultState.ImageResultSuccess) {
            // Null data counts as an empty list. The loop takes the first item whose url is
            // non-null, even an empty one. For items with urls [null, "", "x"], it picks "", which
            // fails the emptiness check and sets 900001; "x" is never tried.
            var imageItem: ImageItem? = null
            for (next in value.data.orEmpty()) {
                if (next.url != null) {
                    imageItem = next
                    break
                }
            }
            if (!TextUtils.isEmpty(imageItem?.url)) {
                viewModel.downloadFile(this.context, imageItem?.url!!, 1)
            } else {
                viewModel.updateStatus(900001)
            }
        }
        if (value is ResultState.ImageResultFailure) {
            val exception = value.exception
            if (DebugFlags.isDebug) {
                Logger.error(exception, "[REFACE_TAG] " + (exception?.localizedMessage ?: ""))
            }
            viewModel.updateStatus(900001)
        }
    }
}
