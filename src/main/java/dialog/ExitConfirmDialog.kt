/*
 * Builds a plain AlertDialog from string resources each time onCreateDialog runs; only the
 * positive button calls back.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** Leaving a running training: confirm gives it up ([onConfirmExit]), cancel stays. */
class ExitConfirmDialog : DialogFragment() {
    /**
     * A plain field, not saved with the fragment: after the system recreates it, this is null
     * until set again, and confirm then only closes the dialog.
     */
    var onConfirmExit: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.making_exit_tip)
        .setPositiveButton(R.string.making_exit_confirm) { _, _ -> onConfirmExit?.invoke() }
        .setNegativeButton(R.string.making_exit_cancel, null)
        .create()
}
