package app.createedit

import android.view.View
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/** The head bar's back view (mode 0): as the back key, CreativeEditActivity.handleBack. */
class SubListClickListener(private val activity: CreativeEditActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 0) activity.handleBack()
    }
}
