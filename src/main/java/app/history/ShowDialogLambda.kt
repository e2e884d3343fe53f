package app.history

import android.os.Bundle
import com.xmhl.photoart.baibian.R
import dialog.MessageDialog as TaskDialogFragment
import util.ToastUtils

/**
 * A failed record asks whether to make it again (the dialog's confirm). Created once and kept on the fragment; later calls reuse it and only replace the confirm action.
 */
class ShowDialogLambda(private val fragment: HistoryFragment, private val taskId: String) : () -> Unit {
    override fun invoke() {
        fragment.progressDialog?.dismissAllowingStateLoss()
        if (fragment.alertDialog == null) {
            fragment.alertDialog = TaskDialogFragment().also {
                it.arguments = Bundle(1).apply { putString("content", ToastUtils.getString(R.string.records_retry_tip)) }
            }
        }
        fragment.alertDialog?.let { dialog ->
            dialog.onConfirm = StartImageTaskLambda(fragment, taskId)
            dialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
