package app.income.listener

import app.state.UserInfoUiState
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import kotlin.coroutines.Continuation

/** The user's cash as loaded: the balance card shows it. */
class AuthStateCollector(
    private val activity: WithdrawActivity,
    private val completion: Continuation<Unit>?,
) : suspend (UserInfoUiState) -> Unit {
    override suspend fun invoke(state: UserInfoUiState) {
        activity.itemAdapter.update(state.data)
    }
}
