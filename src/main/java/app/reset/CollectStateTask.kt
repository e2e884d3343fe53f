/*
 * Mirrors each count from the repository's state flow into the view model's reset state until the
 * flow ends; an upstream error is logged in debug builds and ends collection with status 9000001.
 */
package app.reset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.debug.DebugFlags
import app.log.Logger

class CollectStateTask(private val viewModel: ResetViewModel) {
    suspend fun run() {
        viewModel.repository.state()
            .flowOn(Dispatchers.IO)
            .catch { cause ->
                if (DebugFlags.isDebug()) {
                    val trace = cause.stackTraceToString()
                    Logger.tree.tag("REFACE_TAG")
                    Logger.tree.error(cause, "[${Thread.currentThread().name}] $trace")
                }
                viewModel.setStatus(9000001)
            }
            .collect { progress ->
                do {
                    val s1 = viewModel.resetState.value
                    // A null count counts as 0. Each emission also sets status 300002.
                    val e1 = s1.copy(unreadCount = progress ?: 0, status = 300002)
                } while (!viewModel.resetState.compareAndSet(s1, e1))
            }
    }
}
