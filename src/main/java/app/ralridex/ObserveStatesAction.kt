package app.ralridex

import androidx.fragment.app.s0_2
import model.InviteInfo
import logging.Logger
import app.state.ResultState
import app.util.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ObserveStatesAction(private val viewModel: DownloadViewModel) {
    suspend fun run() {
        val states = s0_2.e(viewModel.networkClient.fetchInviteInfo())
        states.collect(StateCollector(viewModel))
    }

    class StateCollector(private val viewModel: DownloadViewModel) : FlowCollector<ResultState> {
        override suspend fun emit(value: ResultState) {
            if (value is ResultState.ImageResultSuccess) {
                // A success with null data leaves the state unchanged.
                if (value.data != null) {
                    viewModel._uiState.update {
                        // Balance replaces totalBytes outright instead of adding to it.
                        it.copy(totalBytes = (value.data as InviteInfo).balance, status = 900004)
                    }
                }
            }
            if (value is ResultState.ImageResultFailure) {
                if (DebugFlags.isDebug()) {
                    val localizedMessage = value.exception?.localizedMessage ?: ""
                    Logger.error(value.exception, "[REFACE_TAG] $localizedMessage")
                }
                // Failures set status 300004; the exception is logged only in debug builds.
                viewModel.updateStatus(300004)
            }
        }
    }
}
