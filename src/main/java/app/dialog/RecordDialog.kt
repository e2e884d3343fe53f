package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** A subscription record's refund: how to ask for it; callback runs when the dialog is confirmed. */
class RecordDialog : DialogFragment() {
    var callback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.record_refund_tip)
            .setPositiveButton(R.string.ok) { _, _ -> callback?.invoke() }
            .create()
}
