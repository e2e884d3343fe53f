/*
 * Runs the worker's task and passes its result, or any throwable, on to the worker's g.
 */
package app.work

import androidx.work.CoroutineWorker

class DoWorkLambda(val worker: CoroutineWorker) {
    // 执行任务，并将结果或异常写入 future
    suspend fun run() {
        try {
            val result = worker.h()
            worker.g.i(result)
        } catch (throwable: Throwable) {
            worker.g.j(throwable)
        }

    }
}
