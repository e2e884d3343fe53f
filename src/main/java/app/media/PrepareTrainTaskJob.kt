/*
 * Runs the PrepareTrainTask2 block as a flow on the IO dispatcher, turns failures into false
 * through PrepareTrainTaskErrorHandler, and collects the result with PrepareTrainTaskCollector in
 * the caller's context.
 */
package app.media

import app.sync.PrepareTrainTask2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 在 IO 线程准备训练任务；出错时发出 false，结果交给 [PrepareTrainTaskCollector]。
 */
class PrepareTrainTaskJob(
    private val viewModel: DigitalMakingViewModel,
    private val taskItemId: String,
    private val prepareTrainTaskId: String,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val repository = viewModel.repository
        val task = PrepareTrainTask2(prepareTrainTaskId, taskItemId, repository)
        // flowOn moves only the task to IO, and catch, placed after it, receives the task's
        // exceptions.
        flow(task as suspend FlowCollector<Boolean>.() -> Unit)
            .flowOn(Dispatchers.IO)
            .catch { PrepareTrainTaskErrorHandler().handle(this, it) }
            .collect(PrepareTrainTaskCollector(viewModel, taskItemId))
    }
}
