/*
 * Handles a loaded product list for the member host: it hides the loading state, then shows an
 * error toast or opens a member dialog whose dismissal runs a config toggle action with the
 * request code.
 */
package app.member

import app.member3.MemberDialog
import util.ToastUtils
import com.xmhl.photoart.baibian.R

internal class ProductListCallback(private val host: MemberHostActivity, private val appId: String, private val sessionId: String, private val requestCode: Int) : (List<*>?) -> Unit {
    override fun invoke(list: List<*>?) {
        host.toggleLoading(false)
        // Null and empty lists both lead to the same error toast.
        if (list.isNullOrEmpty()){
            ToastUtils.show(ToastUtils.getString(R.string.member_net_error_tip))
        } else {
            (MemberDialog.Factory.newInstance(appId, sessionId).apply{ dismissCallback = ConfigToggleAction(this@ProductListCallback.host, requestCode) }).show(host.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
