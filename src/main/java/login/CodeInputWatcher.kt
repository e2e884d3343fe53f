/*
 * Recomputes the login button state after every edit of the verification code field; the other two
 * callbacks do nothing.
 */
package login

import android.text.Editable
import android.text.TextWatcher

class CodeInputWatcher(
    private val fragment: LoginDialog
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        fragment.updateLoginButtonState()
    }
}
