/*
 * Runs UrlRequestTask for one url against the view model's repository as a flow on the IO
 * dispatcher. It collects the Boolean results in the caller's coroutine.
 */
package app.createedit

import app.data.UrlRequestTask
import app.util.DebugFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

suspend fun UrlFetchTask(scope: CoroutineScope, viewModel: CreativeEditViewModel, url: String) {
    val repository = viewModel.repository.value
    // flowOn moves only the upstream request to IO, so emit below runs in the collecting
    // coroutine.
    flow(UrlRequestTask(repository, url, null)).flowOn(Dispatchers.IO)
        .collect(object : FlowCollector<Boolean> {
            // Logs the result in debug builds only
            override suspend fun emit(value: Boolean) {
                val message = value.toString()
                // The scope's runtime class name prefixes each log line, as in [Name] true.
                val simpleName = scope::class.java.simpleName
                if (DebugFlags.isDebug()) {
                    Timber.d("[$simpleName] $message")
                }
            }
        })
}
