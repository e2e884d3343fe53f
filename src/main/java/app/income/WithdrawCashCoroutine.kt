package app.income

import androidx.fragment.app.FragmentActivity
import app.wallet.WalletInfo
import kotlinx.coroutines.CoroutineScope

/** Withdraws to the WeChat account already bound ([walletInfo], which the launcher reads from AppConfig). */
class WithdrawCashCoroutine internal constructor(
    private val viewModel: IncomeViewModel,
    private val walletInfo: WalletInfo,
    private val host: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WithdrawCashLauncher(viewModel, host).start()
    }
}
