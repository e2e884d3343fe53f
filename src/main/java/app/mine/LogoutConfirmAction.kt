/*
 * Confirm callback for the logout dialog. If the dialog still has an activity, it sets the view
 * model status to 300001 and runs logout on the IO dispatcher in the view model's scope.
 */
package app.mine

import androidx.lifecycle.viewModelScope
import confirm.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 退出登录确认回调
 */
class LogoutConfirmAction(
    private val fragment: MineNoVipFragment,
    private val dialog: ConfirmDialog,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val activity = dialog.activity
        // When the dialog has no activity, neither the status nor logout is touched.
        if (activity != null) {
            viewModel.setStatus(300001)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.logout(activity)
            }
        }
    }
}
