package wallet

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import utils.DebugFlags

/**
 * 加载用户余额信息的 Loader
 */
class UserInfoLoader(private val viewModel: WalletViewModel) {
    /**
     * Any exception other than cancellation is swallowed and logged only when DebugFlags is enabled, so on failure
     * userInfo keeps its previous value.
     */
    suspend fun load() {
        try {
            if (DebugFlags.isEnabled()) {
                Logger.tree.tag("WalletViewModel")
                Logger.tree.d("[${Thread.currentThread().name}] getUserInfo start")
            }
            // The fetch runs on the IO dispatcher, and load resumes on the caller's context
            // afterwards.
            val info = withContext(Dispatchers.IO) { viewModel.repository.fetchUserInfo() }
            if (DebugFlags.isEnabled()) {
                Logger.tree.tag("WalletViewModel")
                Logger.tree.d("[${Thread.currentThread().name}] getUserInfo end")
            }
            viewModel.userInfo.value = info
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (DebugFlags.isEnabled()) {
                Logger.tree.tag("WalletViewModel")
                Logger.tree.d("[${Thread.currentThread().name}] getUserInfo error: $e")
            }
        }
    }
}
