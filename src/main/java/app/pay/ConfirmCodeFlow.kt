/*
 * Passes the code to ContextProvider.confirmCode with the shared listener, then sets that listener
 * to null.
 */
package app.pay

import common.ContextProvider

internal class ConfirmCodeFlow(private val code: String) {
    suspend fun run() {
        ContextProvider.confirmCode(ContextProvider.instance, code, ContextProvider.codeListener)
        ContextProvider.codeListener = null
    }
}
