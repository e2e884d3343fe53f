package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** Asks to accept the member agreement before paying; onAgree runs when it is accepted. */
class AgreementDialog : DialogFragment() {
    var onAgree: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.member_agreement_dialog_tip)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.member_agreement_dialog_agree) { _, _ -> onAgree?.invoke() }
            .create()
}
