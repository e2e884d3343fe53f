package login

import android.view.View
import app.base.BaseActivity
import com.valnonix.ai.camera.ui.login.LoginOffActivity
import com.tools.pay.ui.SubRecordActivity

class ActivityCloseListener(private val target: BaseActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 expects a LoginOffActivity and finishes it; any other kind casts to
            // SubRecordActivity.
            0 -> (target as LoginOffActivity).finish()
            else -> (target as SubRecordActivity).onBackPressed()
        }
    }
}
