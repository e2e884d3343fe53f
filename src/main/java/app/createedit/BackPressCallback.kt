package app.createedit

import androidx.activity.OnBackPressedCallback
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** Back on the edit screen: CreativeEditActivity.handleBack (a new template asks first). */
class BackPressCallback(private val activity: CreativeEditActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.handleBack()
    }
}
