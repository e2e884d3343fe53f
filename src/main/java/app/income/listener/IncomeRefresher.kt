package app.income.listener

import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The withdraw screen's data afresh: the user's cash, then the first page of the income. */
class IncomeRefresher(
    private val activity: WithdrawActivity,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadWechatInfo()
        activity.viewModel.loadFeeds(activity.viewModel.initialPage)
    }
}
