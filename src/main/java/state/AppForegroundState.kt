package state

/** Whether the app is in the foreground, kept by AppLifecycleObserver. */
object AppForegroundState {
    @Volatile
    var isForeground = false
}
