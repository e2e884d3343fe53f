/*
 * Starts a coupon countdown from the stored remaining time. Each tick saves the remaining
 * milliseconds and posts four formatted parts. When it finishes, it stores a fresh ten-day span
 * and starts itself again, so the countdown repeats endlessly.
 */
package app.member

import android.annotation.SuppressLint
import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import app.timer.CountdownTickLog
import app.timer.CountdownTimerBase
import app.util.LogUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class CountdownStartCoroutine(private val viewModel: PayViewModel) {
    suspend fun run() {
        viewModel.run {
            // Reads the saved remaining time, so a countdown cut short carries on from where it
            // stopped.
            countDownTimer = CountdownTimer(this, MemberPrefs.couponCountdownMs)
            countDownTimer?.let { timer ->
                synchronized(timer) {
                    LogUtils.d("CustomCountDownTimer", CountdownTickLog())
                    timer.startTimer(timer.totalMillis)
                }
            }
        }
    }

    /**
     * Holds the view model so ticks can post to its live data and finishing can clear and replace
     * its timer.
     */
    private class CountdownTimer(private val viewModel: PayViewModel, millis: Long) :
        CountdownTimerBase(millis) {

        @SuppressLint("DefaultLocale")
        override fun onTick(remainingMillis: Long) {
            // Saving on every tick keeps the stored value at most one tick behind the real
            // remaining time.
            MemberPrefs.couponCountdownMs = remainingMillis
            //1天86400000毫秒
            val day = TimeUnit.MILLISECONDS.toDays(remainingMillis)
            //1小时3600000毫秒
            val hour = TimeUnit.MILLISECONDS.toHours(remainingMillis) - TimeUnit.DAYS.toHours(day)
            //1分钟60000毫秒
            val minute = TimeUnit.MILLISECONDS.toMinutes(remainingMillis) -
                    TimeUnit.HOURS.toMinutes(hour) -
                    TimeUnit.DAYS.toMinutes(day)
            //1秒1000毫秒
            val second = TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                    TimeUnit.MINUTES.toSeconds(minute) -
                    TimeUnit.HOURS.toSeconds(hour) -
                    TimeUnit.DAYS.toSeconds(day)
            val stringList = listOf(day, hour, minute, second).map { String.format("", it) }
            viewModel.stringListLiveData.postValue(stringList)
        }

        override fun onFinish() {
            MemberPrefs.couponCountdownMs = 10L * DateUtils.DAY_IN_MILLIS
            viewModel.run {
                // Clearing the field before the relaunch leaves no finished timer referenced while
                // the new one is built.
                countDownTimer = null
                viewModelScope.launch {
                    CountdownStartCoroutine(this@run).run()
                }
            }
        }
    }
}
