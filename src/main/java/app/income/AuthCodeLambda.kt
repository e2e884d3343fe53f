package app.income

import androidx.activity.q_2
import kotlinx.coroutines.launch

class AuthCodeLambda internal constructor(
    private val viewModel: IncomeViewModel,
    private val onCode: suspend (String) -> Unit,
) : (String) -> Unit {
    /**
     * Does not wait for onCode; it runs in a coroutine launched on q_2.d(viewModel).
     */
    override fun invoke(code: String) {
        q_2.d(viewModel).launch { onCode(code) }
    }
}
