/*
 * Applies each price value to the template state and to the payment views, then has the activity
 * recheck whether submitting is allowed.
 */
package app.createedit

import android.view.View
import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** The price shown: 0 selects "free", a price selects "paid" with its field; null leaves the choice as tapped. */
class ItemsObserver(private val activity: CreativeEditActivity) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val binding = activity.binding
        // The state takes every value, null included, before any view changes.
        activity.templateState.price = value
        if (value == 0) {
            binding.tvPaymentFirst.isSelected = true
            binding.tvPaymentSecond.isSelected = false
            binding.etTemplatePayment.visibility = View.GONE
        } else if (value != null) {
            binding.tvPaymentFirst.isSelected = false
            binding.tvPaymentSecond.isSelected = true
            binding.etTemplatePayment.visibility = View.VISIBLE
            // setText fires the field's text watchers, so it is written only on a difference; a
            // field showing "05" for value 5 becomes "5".
            if (binding.etTemplatePayment.text.toString() != value.toString()) binding.etTemplatePayment.setText(value.toString())
        }
        // Runs for every value, null included.
        activity.updateSubmitState()
    }
}
