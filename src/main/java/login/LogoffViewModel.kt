package login

import androidx.lifecycle.ViewModel
import app.sync.AccountRepository
import app.sync.ImageRepository

/**
 * The account calls of the login dialog (repository: login; accountRepository: send code) and of
 * the log-off screen (logoffApi; localCleaner clears the local images).
 */
class LogoffViewModel : ViewModel() {
    val localCleaner = ImageRepository()
    val logoffApi = AccountRepository()
    val repository = logoffApi
    val accountRepository = logoffApi
}
