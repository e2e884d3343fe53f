package review

import android.text.Editable
import android.text.TextWatcher
import com.valnonix.ai.camera.ui.community.publish.PublishEditActivity

/** Keeps the publish screen's "count/140" counter in step with the text. */
class ContentTextWatcher(private val activity: PublishEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        activity.updateCounter(s?.length ?: 0)
    }
}
