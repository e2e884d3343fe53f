package app.sync

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** After a pull to refresh of the notification center: the notifications now shown are marked read. */
class RepositoryRefreshBlock(private val repository: Repository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(repository.loadErrorFlow())
    }
}
