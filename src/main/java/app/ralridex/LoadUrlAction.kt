/*
 * Fetches third-party info for a URL and collects the flow, discarding every emitted value.
 */
package app.ralridex

import app.sync.asResultState
import kotlinx.coroutines.flow.collect

class LoadUrlAction(private val viewModel: DownloadViewModel, private val url: String) {
    suspend fun run() {
        val infoFlow = viewModel.fileStore.fetchThirdInfo(url).asResultState<Any>()
        infoFlow.collect()
    }
}
