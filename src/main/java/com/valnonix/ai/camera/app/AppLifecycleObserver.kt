/*
 * Keeps the shared AppForegroundState.isForeground flag in step with the observed lifecycle owner,
 * setting it true in onStart and false in onStop. Every other callback does nothing.
 */
package com.valnonix.ai.camera.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import state.AppForegroundState

// 监听应用生命周期，记录是否在前台
class AppLifecycleObserver : DefaultLifecycleObserver {

	override fun onCreate(owner: LifecycleOwner) {}

	// 处于前台
	override fun onStart(owner: LifecycleOwner) { AppForegroundState.isForeground = true }

	// 处于后台
	override fun onStop(owner: LifecycleOwner) { AppForegroundState.isForeground = false }

	override fun onDestroy(owner: LifecycleOwner) {}

	override fun onPause(owner: LifecycleOwner) {}

	override fun onResume(owner: LifecycleOwner) {}

}
