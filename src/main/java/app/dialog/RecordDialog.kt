package app.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tools.pay.ui.SubRecordActivity
import com.xmhl.photoart.baibian.R

/**
 * A subscription record's refund: it is asked for on the pay module's records page
 * (SubRecordActivity), which the confirm opens; callback runs after.
 */
class RecordDialog : DialogFragment() {
    var callback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.record_refund_tip)
            .setPositiveButton(R.string.record_refund_go) { _, _ ->
                startActivity(Intent(requireContext(), SubRecordActivity::class.java))
                callback?.invoke()
            }
            .create()
}
