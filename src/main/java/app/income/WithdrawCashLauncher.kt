/*
 * Runs a cash withdrawal for the wallet held in AppConfig and shows the outcome. start launches a
 * coroutine on the IncomeViewModel's scope that sends a WithdrawRequest through the view model's
 * repository. On success it opens a WithdrawDialog with the amount and WeChat name, and on an
 * exception it shows a toast. Only when the repository call returned a result does it reload the
 * WeChat info and the first feed page.
 */
package app.income

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.FragmentActivity
import tabs.LogMessageBuilder
import app.core.AppConfig
import app.data.JsonParser
import app.dialog.WithdrawDialog
import app.log.LogTagFormatter
import app.logger.Logger
import app.util.DebugFlags
import app.util.ToastUtils
import app.wallet.WithdrawRequest
import com.xmhl.photoart.baibian.R
import network.serverMessage
import kotlinx.coroutines.launch

class WithdrawCashLauncher(
    val viewModel: IncomeViewModel,
    val activity: FragmentActivity
) {
    suspend fun start() {

        val walletInfo = AppConfig.walletInfo

        // start returns once the coroutine is launched; the work is tied to the view model's
        // lifetime, not the caller's.
        viewModel.viewModelScope.launch {

            // Stays null when withdraw throws, which later skips the refresh; it is set before the
            // dialog is built, so a failure while showing the dialog still lets the refresh run.
            var withdrawResult : JsonParser? = null

            try {

                val withdrawRequest = WithdrawRequest(walletInfo.openId(), walletInfo.unionId(), "android", 1)

                val result = viewModel.repository.withdraw(withdrawRequest)
                withdrawResult = result

                val withdrawCash = result.withdrawCash()
                val wechatName = walletInfo.wechatName()
                val dialog = WithdrawDialog()
                val bundle = Bundle()
                bundle.putInt("withdraw_cash", withdrawCash)
                bundle.putString("wechat_name", wechatName)
                dialog.arguments = bundle

                // The current time in milliseconds is the fragment tag, and
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                activity.supportFragmentManager.beginTransaction()
                    .add(dialog, System.currentTimeMillis().toString())
                    .commitAllowingStateLoss()

            } catch (e: Exception) {

                // Shows the server's message when the exception carries one, otherwise the generic
                // withdraw-failed string.
                val msg = e.serverMessage()

                ToastUtils.show(
                  msg ?: ToastUtils.getString(R.string.withdraw_failed_tips)
                )

                if (DebugFlags.isEnabled()) {
                    val logger = Logger.root
                    logger.debug(
                        LogMessageBuilder.finish(
                            LogTagFormatter.begin(logger, "IncomeViewModel", '['), "] ", "withDraw error: $e"
                        )
                    )
                }
            }

            if (DebugFlags.isEnabled()) {
                val logger = Logger.root
                logger.debug(
                    LogMessageBuilder.finish(
                        LogTagFormatter.begin(logger, "IncomeViewModel", '['), "] ", "withdrawResult: $withdrawResult"
                    )
                )
            }

            if (withdrawResult == null) {
                return@launch
            }

            // A refresh failure is only logged in debug builds and never reaches the user.
            try {

                viewModel.loadWechatInfo()

                viewModel.loadFeeds(1)

            } catch (e: Exception) {
                if (DebugFlags.isEnabled()) {
                    val logger = Logger.root
                    logger.debug(
                        LogMessageBuilder.finish(
                            LogTagFormatter.begin(logger, "IncomeViewModel", '['), "] ", "refresh withdraw error: $e"
                        )
                    )
                }
            }
        }
    }
}
