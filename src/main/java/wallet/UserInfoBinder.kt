/*
 * Fills the balance and frozen-balance texts from a BalanceInfo, or shows placeholder text in both
 * when the value is null.
 */
package wallet

import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R
import databinding.WelfareWalletBinding
import model.BalanceInfo

class UserInfoBinder(private val binding: WelfareWalletBinding, private val act: WelfareWalletActivity) : (BalanceInfo?) -> Unit {
    override fun invoke(llInfo: BalanceInfo?) {
        if (llInfo != null) {
            // Passes 0.5f where the invite binder passes 0.6f; the value is only handed on to
            // formatBalance.
            binding.tvBalance.text =
                WelfareWalletActivity.formatBalance(act, llInfo.balance, 0.5f)
            binding.tvFrozenBalance.text = WelfareWalletActivity.formatBalance(
                act,
                llInfo.frozenBalance,
                0.5f
            )
        } else {
            binding.tvBalance.text = act.getString(R.string.placeholder_text)
            binding.tvFrozenBalance.text = act.getString(R.string.placeholder_text)
        }
    }
}
