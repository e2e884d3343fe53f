package app.member

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow `catch` handler: takes the collector and the thrown exception and emits
 * the exception wrapped in [Result.Error].
 */
internal class ErrorRecoveryLambda : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        // The exception is emitted as a normal value, so collectors receive it instead of having
        // it propagate.
        collector.emit(Result.Error(throwable))
    }
}
