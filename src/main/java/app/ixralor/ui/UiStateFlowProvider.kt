package app.ixralor.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The manager's page state code (300001 loading ... 300004 failed), out of its state. */
class UiStateFlowProvider(private val states: Flow<DigitalUiState>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = states.collect { collector.emit(it.state) }
}
