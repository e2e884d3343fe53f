/*
 * Renders each `DiamondUiState` onto the purchase screen: the balance text, the pack grid, and a
 * toast when loading failed. The adapter is created on the first state and stored on the activity,
 * so later states reuse it, and its selection callback goes to the view model's `select`.
 */
package n9

import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils
import x6.AdapterHolder

/** Shows the diamond page's state: the balance and the packs grid (made on the first state). */
class DiamondStateCollector(private val activity: PurchaseDiamondActivity) : suspend (DiamondUiState) -> Unit {
    override suspend fun invoke(state: DiamondUiState) {
        val binding = activity.binding
        binding.tvBalance.text = ToastUtils.getString(R.string.diamond_balance, state.balance)
        val adapter = activity.adapterHolder ?: AdapterHolder { activity.viewModel.select(it) }.also {
            activity.adapterHolder = it
            binding.recyclerView.adapter = it
        }
        adapter.submit(state.packs, state.selected)
        // The toast appears on every state emitted while `failed` stays true, including one caused
        // only by a selection change.
        if (state.failed) ToastUtils.show(R.string.member_net_error_tip)
    }
}
