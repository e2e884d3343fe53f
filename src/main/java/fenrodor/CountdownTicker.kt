package fenrodor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the values from maxCount down to 0, waiting the interval after each one.
 */
class CountdownTicker(private val maxCount: Long, private val interval: Long) : suspend (FlowCollector<Long>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long>) {
        // Emits maxCount + 1 values. For example, 3 gives 3, 2, 1, 0; zero emits once and a
        // negative value emits nothing.
        for (countDownStep in maxCount downTo 0L) {
            collector.emit(countDownStep)
            delay(interval)
        }
    }
}
