package app.createedit

import android.view.View
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** Push type 1: also in the template square. */
class PushTypeClickListener(target: View, private val activity: CreativeEditActivity) : DebouncedClick(target) {
    override fun onClick() {
        activity.viewModel.pushType.value = 1
    }
}
