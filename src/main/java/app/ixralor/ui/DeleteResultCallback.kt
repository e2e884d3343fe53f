/*
 * Turns a delete Result<Boolean> into feedback on the manager activity, and only a success holding
 * true refreshes the view model's list.
 */
package app.ixralor.ui

import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

class DeleteResultCallback(private val activity: IxraLorManagerActivity) : Function1<Result<Boolean>, Unit> {
    override fun invoke(result: Result<Boolean>) {
        if (result.isSuccess) {
            if (result.getOrNull() == true) {
                activity.viewModel.refresh()
            } else {
                // A success holding false or null, like any failure, shows the delete_failed toast
                // and leaves the list unchanged.
                ToastUtils.showToast(ToastUtils.getString(R.string.delete_failed))
            }
        } else if (result.isFailure) {
            ToastUtils.showToast(ToastUtils.getString(R.string.delete_failed))
        }
    }
}
