package app.createedit

import com.gyf.immersionbar.OnKeyboardListener
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** When the keyboard closes, the name and price fields give up the focus. */
class NavigationBarListener(private val activity: CreativeEditActivity) : OnKeyboardListener {
    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        if (!isPopup) {
            activity.binding.etTemplateName.clearFocus()
            activity.binding.etTemplatePayment.clearFocus()
        }
    }
}
