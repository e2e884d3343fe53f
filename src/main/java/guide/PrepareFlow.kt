package guide

import bean.TrainPrepareBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The flow block that emits the first of each list of prepared trainings, or null. */
class PrepareFlow(
    private val beans: Flow<List<TrainPrepareBean>>
) : suspend (FlowCollector<TrainPrepareBean?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<TrainPrepareBean?>) {
        beans.collect { collector.emit(it.firstOrNull()) }
    }
}
