package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.xmhl.photoart.baibian.R

/** Tells that a withdrawal went out: the amount (arguments "withdraw_cash") and the WeChat account ("wechat_name"). */
class WithdrawDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.withdraw_success_title)
            .setMessage(getString(R.string.withdraw_success_content, args.getInt("withdraw_cash"), args.getString("wechat_name").orEmpty()))
            .setPositiveButton(R.string.confirm_dialog_ok, null)
            .create()
    }
}
