/*
 * Renders the remaining making time into the activity's tvMakingTime view as the given prefix
 * followed by a black-coloured hours/minutes/seconds string. Each call rebuilds the whole text
 * from the seconds passed in. A non-positive value clears the view instead, and only positive
 * values are stored in the activity's lastUpdateTime.
 */
package fenrodor

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import java.util.concurrent.TimeUnit
import util.ToastUtils

internal class CountdownTextUpdater(
    private val activity: FenroDorMakingActivity,
    private val prefix: String
){
    fun update(remainingSeconds: Long) {
        // Zero or negative time empties the text and leaves lastUpdateTime at its previous value.
        if (remainingSeconds <= 0L) {
            activity.binding.tvMakingTime.text = ""
        } else {
            activity.lastUpdateTime = remainingSeconds
            val tv = activity.binding.tvMakingTime
            val spBuilder = SpannableStringBuilder().apply {
                append(prefix)
                val style = ForegroundColorSpan(Color.BLACK)
                // The span starts after the prefix, so only the time part is coloured black.
                val start = length
                // 显示剩余时间
                val hour = TimeUnit.SECONDS.toHours(remainingSeconds)
                val minute = TimeUnit.SECONDS.toMinutes(remainingSeconds) - TimeUnit.HOURS.toMinutes(hour)
                val second = TimeUnit.SECONDS.toSeconds(remainingSeconds) - TimeUnit.MINUTES.toSeconds(minute) - TimeUnit.HOURS.toSeconds(hour)
                append(
                    if (hour > 0) {
                        ToastUtils.getString(R.string.making_time_tip_end_hour, hour, minute, second)
                    } else if (minute > 0) {
                        ToastUtils.getString(R.string.making_time_tip_end_minute, minute, second)
                    } else {
                        ToastUtils.getString(R.string.making_time_tip_end_second, second)
                    }
                )
                setSpan(style, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The builder is wrapped in an immutable SpannedString before it is set on the view.
            tv.text = SpannedString(spBuilder)
        }
    }
}
