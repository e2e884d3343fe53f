/*
 * Adapts any flow by wrapping each item as Result2.Success.
 */
package app.member

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps every upstream value into Result2.Success.
class ResultFlow(private val upstream: Flow<Any?>) : Flow<Result2<Any?>> {
    override suspend fun collect(collector: FlowCollector<Result2<Any?>>) {
        // Upstream exceptions propagate to the collector as thrown, never as Error values.
        upstream.collect {
            collector.emit(Result2.Success(it))
        }
    }
}
