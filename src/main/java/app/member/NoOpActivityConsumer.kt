package app.member

import android.app.Activity

/**
 * Stub consumer that accepts an Activity and does nothing.
 */
internal object NoOpActivityConsumer : Function1<Activity, Unit> {
    /**
     * Calling this has no effect, so it can fill any slot that needs an Activity consumer.
     */
    override fun invoke(activity: Activity) {}
}
