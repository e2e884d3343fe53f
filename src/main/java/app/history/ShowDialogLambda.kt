package app.history

import android.os.Bundle
import ui.dialog.TaskDialogFragment

/**
 * Created once and kept on the fragment; later calls reuse it and only replace the confirm action.
 */
class ShowDialogLambda(private val fragment: HistoryFragment, private val taskId: String) : () -> Unit {
    override fun invoke() {
        fragment.progressDialog?.Y()
        if (fragment.alertDialog == null) {
            fragment.alertDialog = TaskDialogFragment().also { it.W(Bundle(0)) }
        }
        fragment.alertDialog?.let { dialog ->
            dialog.onConfirm = StartImageTaskLambda(fragment, taskId)
            dialog.e0(fragment.childFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
