/*
 * Runs as a launch block that asks the view model for its initialPage of records; the scope and
 * completion go unused.
 */
package app.income.listener

import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The first page of the withdrawal records. */
class WithdrawRecordLoader(
    private val activity: WithdrawDetailActivity,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadPage(activity.viewModel.initialPage)
    }
}
