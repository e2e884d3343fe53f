package app.ralridex

import androidx.fragment.app.s0_2
import kotlinx.coroutines.flow.collect

class LoadUrlAction(private val viewModel: DownloadViewModel, private val url: String) {
    suspend fun run() {
        val infoFlow = s0_2.e(viewModel.fileStore.fetchThirdInfo(url))
        // Values are discarded; collecting only runs the flow's side effects.
        infoFlow.collect()
    }
}
