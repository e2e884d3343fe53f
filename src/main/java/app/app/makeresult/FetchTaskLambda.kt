package app.makeresult

import app.sync.asResultState
import kotlinx.coroutines.flow.collect

/**
 * Collects the fetch flow only for its side effects and drops emitted values: the template a photo
 * was made from is fetched by its thirdId, which counts a use on the server.
 */
class FetchTaskLambda(
    private val viewModel: MakeResultViewModel,
    private val thirdId: String,
) {
    suspend operator fun invoke() {
        viewModel.resultRepository.fetchThirdInfo(thirdId).asResultState<Any>().collect()
    }

}
