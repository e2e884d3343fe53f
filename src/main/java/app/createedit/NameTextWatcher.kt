/*
 * Each edit to the name field is trimmed into the template state, then submit availability is
 * rechecked.
 */
package app.createedit

import android.text.Editable
import android.text.TextWatcher
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** The typed name becomes the template's name. */
class NameTextWatcher(private val activity: CreativeEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable gives ""; "  Cat " gives "Cat".
        activity.templateState.name = s?.toString()?.trim() ?: ""
        activity.updateSubmitState()
    }
}
