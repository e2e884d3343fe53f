/*
 * Confirm action that reruns the dialog's login with an empty share code.
 */
package login

class SkipLoginAction(private val loginDialog: LoginDialog) : () -> Unit {
    override fun invoke() {
        // 不带分享码重新登录
        loginDialog.run {
            login("")
        }
    }
}
