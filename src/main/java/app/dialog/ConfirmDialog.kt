/*
 * newInstance stores the texts in the arguments; onCreateDialog reads them back to build an
 * AlertDialog whose positive button calls onConfirm. The callback lives only on the instance, so
 * it is set after creation.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/**
 * A message with a confirm and a cancel button (arguments "content", "confirm", "cancel", "type");
 * confirm runs [onConfirm]. Button texts left null get the plain OK / Cancel.
 */
class ConfirmDialog : DialogFragment() {
    /**
     * Not part of the arguments, so a dialog the fragment manager recreates starts with none.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the dialog was built without arguments, so create it through newInstance.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("param:delete_content"))
            .setMessage(args.getString("content") ?: args.getString("param:delete_content_desc"))
            .setPositiveButton(args.getString("confirm") ?: getString(R.string.confirm_dialog_ok)) { _, _ ->
                onConfirm?.invoke()
            }
            .setNegativeButton(args.getString("cancel") ?: getString(R.string.confirm_dialog_cancel), null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(content: String, confirm: String? = null, cancel: String? = null, type: Int = 0) =
            ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString("content", content)
                    putString("confirm", confirm)
                    putString("cancel", cancel)
                    putInt("type", type)
                }
            }
    }
}
