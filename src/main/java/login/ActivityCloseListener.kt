package login

import android.view.View
import base.BaseActivity
import com.valnonix.ai.camera.ui.login.LoginOffActivity

class ActivityCloseListener(private val target: BaseActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 expects a LoginOffActivity and finishes it. The other kind (SubRecordActivity's
            // back, `(target as SubRecordActivity).onBackPressed()`) comes back with the VIP
            // management screens (J23), which are not in the build yet.
            0 -> (target as LoginOffActivity).finish()
        }
    }
}
