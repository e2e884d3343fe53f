package app.ixralor.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The manager's list of avatars, out of its state. */
class TaskFlowProvider(private val states: Flow<DigitalUiState>) : Flow<List<IxraLorUiState>> {
    override suspend fun collect(collector: FlowCollector<List<IxraLorUiState>>) = states.collect { collector.emit(it.list) }
}
