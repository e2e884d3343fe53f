package com.tools.pay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.pay.AuthLogger
import app.pay.PayCore
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Alipay sign page is another app: waits until the paying activity is paused and resumed again
 * (the lifecycle form of ActivityResumeWatcher), then checks the sign state.
 */
class AliSignPageCoroutine(private val activity: FragmentActivity) {
    suspend fun run() {
        suspendCancellableCoroutine { cont ->
            var left = false
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_PAUSE) left = true
                    if (event == Lifecycle.Event.ON_RESUME && left) {
                        activity.lifecycle.removeObserver(this)
                        if (cont.isActive) cont.resume(Unit)
                    }
                }
            }
            activity.lifecycle.addObserver(observer)
            cont.invokeOnCancellation { activity.runOnUiThread { activity.lifecycle.removeObserver(observer) } }
        }
        AuthLogger.log("sign page left, ${activity.javaClass.name} resumed")
        PayCore.checkSignLoop()
    }
}
