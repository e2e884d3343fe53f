package com.tools.pay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.pay.AuthLogger
import app.pay.PayCore
import kotlinx.coroutines.flow.first

/**
 * The Alipay sign page is another app: waits until the paying activity is left and resumed again
 * (the lifecycle form of ActivityResumeWatcher), then checks the sign state.
 */
class AliSignPageCoroutine(private val activity: FragmentActivity) {
    suspend fun run() {
        val states = activity.lifecycle.currentStateFlow
        states.first { !it.isAtLeast(Lifecycle.State.RESUMED) }
        states.first { it.isAtLeast(Lifecycle.State.RESUMED) }
        AuthLogger.log("sign page left, ${activity.javaClass.name} resumed")
        PayCore.checkSignLoop()
    }
}
