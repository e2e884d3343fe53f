package login

import androidx.lifecycle.y0_2
import app.sync.AccountRepository
import app.sync.ImageRepository

/**
 * Holds the repositories LogoffInvoker uses: localCleaner clears, logoffApi checks login.
 */
class LogoffViewModel : y0_2() {
    val localCleaner = ImageRepository()
    val logoffApi = AccountRepository()
}
