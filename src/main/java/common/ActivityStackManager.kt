package common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The activities alive in the app, by identity, in the order they were created (registered by App). */
object ActivityStackManager : Application.ActivityLifecycleCallbacks {
    val activities = LinkedHashMap<Int, Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities[System.identityHashCode(activity)] = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(System.identityHashCode(activity))
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
