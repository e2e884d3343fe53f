/*
 * Emits each value from total down to zero, pausing interval milliseconds after every emit; total
 * 60 gives 61 values.
 */
package login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.countdownCoroutine(
    total: Int,
    interval: Long
) {
    for (remain in total downTo 0) {
        emit(remain)
        delay(interval)
    }
}
