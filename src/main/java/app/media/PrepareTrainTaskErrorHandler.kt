/*
 * Turns an upstream failure in PrepareTrainTaskJob into a printed stack trace and a false result.
 */
package app.media

import kotlinx.coroutines.flow.FlowCollector

/**
 * 打印异常并向下游发出 false。
 */
class PrepareTrainTaskErrorHandler {
    suspend fun handle(collector: FlowCollector<Boolean>, throwable: Throwable) {
        throwable.printStackTrace()
        collector.emit(false)
    }
}
