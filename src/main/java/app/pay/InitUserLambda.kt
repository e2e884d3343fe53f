/*
 * Logs a marker, then fetches user info through PayCore's instance.
 */
package app.pay

object InitUserLambda {
   suspend operator fun invoke() {
       AuthLogger.log("init user")
        PayCore.instance.fetchUserInfo()
    }
}
