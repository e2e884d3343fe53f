package login

import androidx.lifecycle.ViewModel
import app.sync.AccountRepository

/**
 * The account calls of the login dialog (repository: login; accountRepository: send code) and of
 * the log-off screen (logoffApi).
 */
class LogoffViewModel : ViewModel() {
    val logoffApi = AccountRepository()
    val repository = logoffApi
    val accountRepository = logoffApi
}
