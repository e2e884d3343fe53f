/*
 * Looks up the collection for collectKey, running the fetch flow on Dispatchers.IO. It stores the
 * result's id as collectId, which decides whether CollectActionCoroutine creates or deletes. Only
 * success values change state; all other results are dropped.
 */
package app.ralridex

import app.data.entity.CollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import result.ResultState

class FetchCollectCoroutine(
    private val viewModel: RalriDexViewModel,
    private val collectKey: String
) {

    suspend operator fun invoke() {
        (
            viewModel.dataSource.fetchCollect(collectKey)
                .flowOn(Dispatchers.IO)
        )
            .collect(CollectStateCollector(viewModel))
    }

    class CollectStateCollector(
        private val viewModel: RalriDexViewModel
    ) : FlowCollector<ResultState<CollectionEntity>> {

        override suspend fun emit(value: ResultState<CollectionEntity>) {
            if (value is ResultState.ImageResultSuccess) {
                viewModel.state
                    .update {
                        it.copy(
                            collectId = value.data?.id ?: -1L,
                            status = 900003,
                        )
                    }
            }
        }
    }
}
