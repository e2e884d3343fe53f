/*
 * Fetches invite info on the IO dispatcher and writes it into the view model's inviteInfo;
 * failures other than cancellation are swallowed, so the previous value stays.
 */
package wallet

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import utils.DebugFlags

class InviteInfoLoader(private val viewModel: WalletViewModel) {
    suspend fun load() {
        try {
            val info = withContext(Dispatchers.IO) { viewModel.repository.fetchInviteInfo() }
            viewModel.inviteInfo.value = info
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
            throw e
        } catch (e: Exception) {
            if (DebugFlags.isEnabled()) {
                Logger.tree.tag("WalletViewModel")
                Logger.tree.d("[${Thread.currentThread().name}] getUserInfo error: $e")
            }
        }
    }
}
