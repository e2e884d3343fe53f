package app.pay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InitSessionLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        //首次打开时先退出登录
        if (PayPreferences.isFirstOpen) {
            // Runs only on first open, and logout finishes before user and coin init start.
            AuthLogger.log("is first open, ensure logout")
            withContext(Dispatchers.IO) {
                LogoutLambda()
            }
            // Cleared only after logout returns, so a first run cancelled before this point logs
            // out again next time.
            PayPreferences.isFirstOpen = false
        }
        // The inits run concurrently in scope, and invoke doesn't wait for them.
        scope.launch { InitUserLambda() }
        scope.launch { InitCoinLambda() }
    }
}
