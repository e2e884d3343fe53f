/*
 * A debounced tap on the target sets the view model's price to 0, the free price.
 */
package app.createedit

import android.view.View
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** "Free": the price is 0. */
class ItemClickListener(target: View, private val activity: CreativeEditActivity) : DebouncedClick(target) {
    override fun onClick() = activity.viewModel.updatePrice(0)
}
