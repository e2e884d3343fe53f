package app.makeresult

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * A negative endValue emits nothing; zero emits once and then waits one interval.
 */
class CountdownLambda(
    private val endValue: Long,
    private val interval: Long
) : suspend (FlowCollector<Long>) -> Unit {

    // Emits endValue, endValue - 1, ..., 0 with the given interval after each value
    override suspend fun invoke(collector: FlowCollector<Long>) {
        for (currentValue in endValue downTo 0) {
            collector.emit(currentValue)
            delay(interval)
        }
    }
}
