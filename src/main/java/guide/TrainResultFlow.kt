package guide

import bean.TrainResultBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow block that turns each list of the user's trainings into (finished, running): the
 * finished one holding the default head if there is one, else the first finished; the first
 * running one. Either is null when there is none.
 */
class TrainResultFlow(
    private val results: Flow<List<TrainResultBean>>
) : suspend (FlowCollector<Pair<TrainResultBean?, TrainResultBean?>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<TrainResultBean?, TrainResultBean?>>) {
        results.collect { list ->
            val finished = list.filter { it.code == 200002L }
            val default = finished.firstOrNull { it.type == "USER_DEFAULT" } ?: finished.firstOrNull()
            collector.emit(Pair(default, list.firstOrNull { it.code == 200000L }))
        }
    }
}
