package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** A message (argument "content") with one button; the records tab dismisses it once its list has loaded. */
class MessageDialog : DialogFragment() {
    /** Run by the button, when set (a failed record made again). */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("content"))
            .setPositiveButton(R.string.confirm_dialog_ok) { _, _ -> onConfirm?.invoke() }
            .create()
}
