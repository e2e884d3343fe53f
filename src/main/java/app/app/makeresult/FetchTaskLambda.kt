package app.makeresult

import androidx.fragment.app.s0_2
import kotlinx.coroutines.flow.collect

/**
 * Collects the fetch flow only for its side effects and drops emitted values.
 */
class FetchTaskLambda(
    private val viewModel: MakeResultViewModel,
    private val imageTaskId: String,
) {
    suspend operator fun invoke() {
        s0_2.e(viewModel.resultRepository.fetch(imageTaskId)).collect()
    }

}
