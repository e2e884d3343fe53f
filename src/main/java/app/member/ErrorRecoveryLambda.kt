package app.member

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow `catch` handler: takes the collector and the thrown exception and emits
 * the exception wrapped in [Result2.Error].
 */
internal class ErrorRecoveryLambda : suspend (FlowCollector<Result2<Any?>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<Any?>>, throwable: Throwable) {
        // The exception is emitted as a normal value, so collectors receive it instead of having
        // it propagate.
        collector.emit(Result2.Error(throwable))
    }
}
