/*
 * Runs as a no-argument callback: takes the VipFragment's view model, sets status 300001, then
 * runs ResetAppTask on the IO dispatcher in the view model scope.
 */
package app.mine

import androidx.lifecycle.viewModelScope
import app.reset.ResetAppTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.dialog.HostActivityProvider

public class PurchaseClickAction(
    public val fragment: VipFragment,
    public val hostProvider: HostActivityProvider
) : Function0<Unit> {

    override fun invoke() {
        val resetViewModel = this.fragment.viewModel
        // With no host activity, it returns before the status is set.
        val activity = this.hostProvider.getHostActivity() ?: return
        resetViewModel.setStatus(300001)
        resetViewModel.viewModelScope.launch(Dispatchers.IO) { ResetAppTask(resetViewModel, activity).run() }
    }
}
