/*
 * Updates the verification-code button for each countdown value: it shows the remaining count such
 * as "42s", and at zero or below it re-enables the button with its default label.
 */
package login

import com.xmhl.photoart.baibian.R
import util.ToastUtils

fun countdownTickCoroutine(it: Int, loginDialog: LoginDialog) {
    if (it <= 0) {
        loginDialog.binding.tvGetVerCode.isEnabled = true
        loginDialog.binding.tvGetVerCode.text = ToastUtils.getString(R.string.login_get_ver_code)
    } else {
        loginDialog.binding.tvGetVerCode.text = "${it}s"
    }
}
