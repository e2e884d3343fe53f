/*
 * Holds the loaded InviteInfo and redraws the single balance card whenever update receives a new
 * one. Both amounts go through WelfareWalletActivity.formatBalance, or show the placeholder text
 * while info is still null. The withdraw tap launches WechatWithdrawCheckLambda with the view
 * model in the activity's lifecycleScope.
 */
package app.income.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemWithdrawBalanceBinding
import app.income.IncomeViewModel
import app.income.WechatWithdrawCheckLambda
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.launch
import model.InviteInfo

/**
 * The withdraw screen's balance card (one item): what can be withdrawn, what is being paid out, and
 * the withdraw button (WeChat authorisation first when no account is bound).
 */
class WithdrawItemAdapter(
    private val activity: WithdrawActivity,
    private val viewModel: IncomeViewModel,
) : RecyclerView.Adapter<WithdrawItemAdapter.ViewHolder>() {
    private var info: InviteInfo? = null

    fun update(info: InviteInfo?) {
        this.info = info
        // The card is row 0, the adapter's only row.
        notifyItemChanged(0)
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemWithdrawBalanceBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_balance, parent, false))
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Read once into a local so that both amounts come from the same info.
        val info = info
        with(holder.binding) {
            // The withdrawable amount and the frozen cash are formatted the same way, both with
            // 0.5f.
            tvWithdrawable.text = info?.let { WelfareWalletActivity.formatBalance(activity, it.withdrawable, 0.5f) }
                ?: activity.getString(R.string.placeholder_text)
            tvFrozen.text = info?.let { WelfareWalletActivity.formatBalance(activity, it.cashFrozen, 0.5f) }
                ?: activity.getString(R.string.placeholder_text)
            tvWithdraw.setOnClickListener {
                // Each tap launches its own coroutine, tied to the activity's lifecycle rather
                // than to the row.
                activity.lifecycleScope.launch(block = WechatWithdrawCheckLambda(viewModel, activity))
            }
        }
    }

    class ViewHolder(val binding: ItemWithdrawBalanceBinding) : RecyclerView.ViewHolder(binding.root)
}
