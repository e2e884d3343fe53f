package app.timer

import android.os.Handler
import android.os.Looper

/**
 * A countdown on the main looper: onTick with the time left once a second, then onFinish.
 * Message 1 is the next tick; a cancelled timer drops its ticks.
 */
abstract class CountdownTimerBase(val totalMillis: Long) {
    @Volatile
    var isCancelled = false
    private var endTime = 0L

    val handler = Handler(Looper.getMainLooper()) {
        if (!isCancelled) tick()
        true
    }

    fun startTimer(millis: Long) {
        handler.removeMessages(1)
        isCancelled = false
        endTime = System.currentTimeMillis() + millis
        tick()
    }

    private fun tick() {
        val left = endTime - System.currentTimeMillis()
        if (left <= 0) {
            onFinish()
        } else {
            onTick(left)
            handler.sendEmptyMessageDelayed(1, minOf(1000L, left))
        }
    }

    abstract fun onTick(remainingMillis: Long)

    abstract fun onFinish()
}

class CountdownTickLog : () -> String {
    override fun invoke() = "start"
}

class CancelLogMessage : () -> String {
    override fun invoke() = "cancel"
}
