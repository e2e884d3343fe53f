/*
 * Turns a Result<Boolean> into a toast, and closes the activity only when the result is a success
 * holding true.
 */
package fenrodor

import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

class DeleteResultHandler(private val activity: FenroDorMakingActivity) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        if (result.isSuccess) {
            // The default is never used here because isSuccess holds; a false value gets the
            // failure toast and the page stays open.
            if (result.getOrDefault(false)) {
                ToastUtils.showToast(ToastUtils.getString(R.string.delete_success))
                activity.finish()
            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.delete_failed))
            }
        } else if (result.isFailure) {
            ToastUtils.showToast(ToastUtils.getString(R.string.delete_failed))
        }
    }
}
