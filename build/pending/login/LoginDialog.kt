// Build placeholder: src/main/java/login/LoginDialog.kt is not in the build yet.
package login

import androidx.fragment.app.DialogFragment

class LoginDialog : DialogFragment() {
    var callback: (() -> Unit)? = null
}
