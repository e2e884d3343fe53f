/*
 * Reloads page 1 first, then runs RepositoryRefreshBlock as a flow on the IO dispatcher. The empty
 * collect only drives that flow, so invoke returns after the refresh finishes.
 */
package notification

import app.sync.RepositoryRefreshBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RefreshNotificationsLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(): Unit {
        viewModel.loadPages(1)
        val repository = viewModel.repository
        val block =  RepositoryRefreshBlock(repository)
        flow(block).flowOn(Dispatchers.IO).collect()
    }
}
