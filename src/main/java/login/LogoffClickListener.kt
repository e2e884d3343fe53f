/*
 * Opens the log-off confirmation dialog on click, with the same 300 ms debounce per TextView.
 * Confirming runs LogoffInvoker for the activity, which performs the server log-off and the local
 * wipe.
 */
package login

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valnonix.ai.camera.ui.login.LoginOffActivity
import com.xmhl.photoart.baibian.R
import app.common.ClickTimeTags
import dialog.ConfirmDialog
import util.ToastUtils

class LogoffClickListener(private val view: TextView, private val activity: LoginOffActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        if (now - ClickTimeTags.getLastClickTime(this.view) > 300L || this.view is Checkable) {
            ClickTimeTags.setLastClickTime(this.view, now)
            val titleRes = R.string.logoff_content
            val buttonRes = R.string.logoff_confirm
            val dialog = ConfirmDialog.newInstance(ToastUtils.getString(titleRes), ToastUtils.getString(buttonRes), null, 6)
            dialog.onConfirm = LogoffInvoker(activity)
            // A fragment tag made from the current milliseconds differs for clicks that are more
            // than 300 ms apart.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
