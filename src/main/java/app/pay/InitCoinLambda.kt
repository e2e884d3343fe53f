/*
 * Logs a marker, then loads coins through PayCoin's shared instance.
 */
package app.pay

import com.tools.pay.PayCoin

internal object InitCoinLambda {
    suspend operator fun invoke() {
       AuthLogger.log("init coin")
       PayCoin.instance.loadCoin()
    }
}
