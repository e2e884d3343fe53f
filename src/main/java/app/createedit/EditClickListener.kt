package app.createedit

import android.view.View
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** Push type 0: only in the creator's templates. */
class EditClickListener(target: View, private val activity: CreativeEditActivity) : DebouncedClick(target) {
    override fun onClick() {
        activity.viewModel.pushType.value = 0
    }
}
