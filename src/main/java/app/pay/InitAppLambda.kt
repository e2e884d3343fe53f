/*
 * Fetches user info through PayCore's shared instance, nothing else.
 */
package app.pay

internal object InitAppLambda {
    suspend operator fun invoke() {
       PayCore.instance.fetchUserInfo()
    }
}
