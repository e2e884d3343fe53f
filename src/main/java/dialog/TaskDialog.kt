/*
 * Builds a plain AlertDialog from string resources in onCreateDialog; only the positive button
 * calls back, and the negative one just closes.
 */
package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** Asks whether to delete a generation record; confirm runs [onConfirm]. */
class TaskDialog : DialogFragment() {
    /**
     * Not kept across a recreation of the fragment; until it is set again, confirm closes the
     * dialog without deleting anything.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.records_delete_content)
            .setPositiveButton(R.string.confirm_dialog_ok) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(R.string.confirm_dialog_cancel, null)
            .create()
}
