/*
 * Waits for one given Activity to resume again and then starts PayCore's sign check. Every resumed
 * activity is logged, and resumes of any other activity are ignored. When the watched activity
 * resumes, the callback stored in PayCore.lifecycleCallback is unregistered from the Application
 * and the field is cleared before checkSignLoop is launched in PayCore.scope. This class only
 * reads and clears that field, so whoever registers it must store it there.
 */
package app.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch

/**
 * 生命周期监听回调，等待指定的 Activity 再次 onResume。
 */
class ActivityResumeWatcher(val activity: Activity) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(resumeActivity: Activity) {
        AuthLogger.log("onActivityResumed ${resumeActivity.javaClass.name}")
        if (activity == resumeActivity) {
            // 回到该 Activity 时，立即注销已登记的生命周期监听。
            PayCore.lifecycleCallback?.run {
                (resumeActivity.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
            }
            PayCore.lifecycleCallback = null
            // checkSignLoop runs in a coroutine, so the lifecycle callback returns without waiting
            // for it.
            PayCore.scope.launch { PayCore.checkSignLoop() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
