package app.createedit

import android.view.View
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** "Paid": shows the price field; the price is what it holds (none while empty). */
class CreateClickListener(target: View, private val activity: CreativeEditActivity) : DebouncedClick(target) {
    override fun onClick() {
        val binding = activity.binding
        binding.tvPaymentFirst.isSelected = false
        binding.tvPaymentSecond.isSelected = true
        binding.etTemplatePayment.visibility = View.VISIBLE
        activity.viewModel.updatePrice(binding.etTemplatePayment.text.toString().toIntOrNull()?.takeIf { it > 0 })
    }
}
