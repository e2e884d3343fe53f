/*
 * Ties a future to a coroutine Job: the init block registers a JobCompletionHandler with this
 * object, so the job's completion reaches the future. Every Future method forwards to underlying,
 * except isCancelled, which checks the type of underlying.a.
 */
package app.work

import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * 绑定到协程 Job 的 Future 实现，在 Job 上注册完成回调。
 * @param job 我们关注其完成情况的协程。
 */
class JobListenableFuture<R : Any?>(
    val job: Job
) : ud.a_2<R> {
    /**
     * All result, listener and cancellation state is held here.
     */
    val underlying = y3.c_2<R>()

    init {
        val jobCompletionHandler = JobCompletionHandler(this)
        // invokeOnCompletion runs the handler at once if the job has already completed, so a
        // finished job is still observed.
        job.invokeOnCompletion(jobCompletionHandler)
    }

    override fun isCancelled() = underlying.a is y3.a_2.b_2

    override fun c(runnable: Runnable?, executor: Executor?) {
        return underlying.c(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return underlying.cancel(mayInterruptIfRunning)
    }

    override fun get(): R {
        return underlying.get()
    }

    override fun get(timeout: Long, unit: TimeUnit?): R {
        return underlying.get(timeout, unit)
    }

    override fun isDone(): Boolean {
        return underlying.isDone
    }


}
