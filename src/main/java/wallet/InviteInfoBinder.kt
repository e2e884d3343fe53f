/*
 * Fills the wallet's invite section from an InviteInfo, or resets the amounts to placeholder text
 * when the value is null.
 */
package wallet

import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R
import databinding.WelfareWalletBinding
import model.InviteInfo

class InviteInfoBinder(private val binding: WelfareWalletBinding, private val act: WelfareWalletActivity) : (InviteInfo?) -> Unit {
    override fun invoke(llInfo: InviteInfo?) {
        if (llInfo != null) {
            // The total is cash plus bonus, so 3.0 and 1.5 pass 4.5 to formatBalance; the 0.6f
            // argument is only handed on.
            binding.tvTotalAmount.text =
                WelfareWalletActivity.formatBalance(act, llInfo.cashAmount+llInfo.bonusAmount, 0.6f)
            binding.tvAvailableAmount.text =
                WelfareWalletActivity.formatBalance(act, llInfo.pendingAmount, 0.6f)
            binding.tvInviteCode.text = "${llInfo.inviteCode}"
            // The invitation code row is visible only while info is present; in the null branch
            // the code text itself is left as it was.
            AppContextHolder.show(binding.llInvitationCode)
        } else {
            binding.tvTotalAmount.text = act.getString(R.string.placeholder_text)
            binding.tvAvailableAmount.text = act.getString(R.string.placeholder_text)
            AppContextHolder.hide(binding.llInvitationCode)
        }
    }
}
