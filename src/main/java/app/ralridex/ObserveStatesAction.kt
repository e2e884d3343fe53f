/*
 * Loads the diamond balance from the invite stream into the shared UI state. run collects
 * observeInvites, wrapped as ResultState, with StateCollector. Each non-null success writes
 * diamond into totalBytes and sets status 900004, and a null success changes nothing. Failures set
 * status 300004 and are logged only in debug builds. run suspends until the stream completes.
 */
package app.ralridex

import app.sync.asResultState
import app.log.Logger
import model.InviteInfo
import result.ResultState
import app.util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ObserveStatesAction(private val viewModel: DownloadViewModel) {
    suspend fun run() {
        val states = viewModel.networkClient.observeInvites().asResultState<InviteInfo>()
        states.collect(StateCollector(viewModel))
    }

    class StateCollector(private val viewModel: DownloadViewModel) : FlowCollector<ResultState<InviteInfo>> {
        override suspend fun emit(value: ResultState<InviteInfo>) {
            if (value is ResultState.ImageResultSuccess) {
                if (value.data != null) {
                    viewModel._uiState.update {
                        it.copy(totalBytes = value.data.diamond.toLong(), status = 900004)
                    }
                }
            }
            if (value is ResultState.ImageResultFailure) {
                if (DebugFlags.isDebug()) {
                    val localizedMessage = value.exception?.localizedMessage ?: ""
                    Logger.error(value.exception, "[REFACE_TAG] $localizedMessage")
                }
                viewModel.updateStatus(300004)
            }
        }
    }
}
