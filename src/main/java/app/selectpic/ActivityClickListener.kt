/*
 * Shares one click handler across two screens.
 */
package app.selectpic

import android.view.View
import app.base.BaseActivity
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity

class ActivityClickListener(
    private val activity: BaseActivity<*>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind 0 closes a SelectPicActivity; any other kind calls h.c() on a MakeResultActivity.
        // The cast throws if the activity does not match the kind.
        when (kind) {
            0 -> (activity as SelectPicActivity).finish()
            else -> (activity as MakeResultActivity).h.c()
        }
    }
}
