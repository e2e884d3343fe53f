package app.income

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AuthCodeLambda internal constructor(
    private val viewModel: IncomeViewModel,
    private val onCode: suspend (String) -> Unit,
) : (String) -> Unit {
    /**
     * Does not wait for onCode; it runs in a coroutine launched on the view model's scope.
     */
    override fun invoke(code: String) {
        viewModel.viewModelScope.launch { onCode(code) }
    }
}
