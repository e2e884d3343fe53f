/*
 * Pauses for delayMillis through the repository's delayHelper, then emits that same delay value.
 */
package app.sync

import kotlinx.coroutines.flow.FlowCollector

class DelayedEmitLambda(
    private val source: ImageRepository,
    private val delayMillis: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Long>) {
        source.delayHelper.sleep(delayMillis)
        collector.emit(delayMillis)
    }
}
