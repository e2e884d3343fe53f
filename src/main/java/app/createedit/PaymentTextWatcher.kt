package app.createedit

import android.text.Editable
import android.text.TextWatcher
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** While "paid" is chosen, the typed price (more than 0 diamonds) is the template's price; none until then. */
class PaymentTextWatcher(private val activity: CreativeEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (activity.binding.tvPaymentSecond.isSelected) {
            activity.viewModel.updatePrice(s?.toString()?.toIntOrNull()?.takeIf { it > 0 })
        }
    }
}
