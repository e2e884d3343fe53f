package com.tools.pay

import app.repository.PollRepository
import config.AppConfig

/**
 * The user's diamond (coin) balance: loaded when the pay session starts (InitCoinLambda) and again
 * after a diamond order is paid; kept where the app reads it (AppConfig.getBalanceInfo).
 */
object PayCoin {
    @JvmStatic
    val instance: PayCoin get() = this

    /** Without a logged-in user there is no balance to fetch; the kept one stays. */
    suspend fun loadCoin() {
        runCatching { PollRepository().fetchBalance() }.onSuccess { AppConfig.saveBalanceInfo(it) }
    }

    suspend fun refresh() = loadCoin()
}
