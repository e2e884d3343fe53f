/*
 * Turns one remaining-seconds value from the count-down flow into the count-down text on the
 * result screen. At zero or below it shows the default tip. Otherwise it appends the prefix, then
 * a time string picked by the largest non-zero unit, and colours only the time black.
 */
package app.makeresult

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import app.utils.str
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import java.util.concurrent.TimeUnit

class CountdownTickLambda(
    private val activity: MakeResultActivity,
    private val prefixText: String
) : suspend (Long) -> Unit {

    override suspend fun invoke(curTime: Long) {
        activity.run {
            if (curTime <= 0) {
                mBinding.tvCountDown.text = R.string.make_result_count_down_tip_default.str()
            } else {
                val textView = mBinding.tvCountDown
                val builder = SpannableStringBuilder().apply {
                    append(prefixText)

                    val color = ForegroundColorSpan(Color.BLACK)
                    val start = length

                    // Splits the seconds into hours, minutes and seconds. For example, 3725 gives
                    // hours 1, minutes 62 - 60 = 2 and seconds 3725 - 120 - 3600 = 5, so the hour
                    // template is used.
                    val hours = TimeUnit.SECONDS.toHours(curTime)
                    val minutes =
                        TimeUnit.SECONDS.toMinutes(curTime) - TimeUnit.HOURS.toMinutes(hours)
                    val seconds = TimeUnit.SECONDS.toSeconds(curTime) -
                            TimeUnit.MINUTES.toSeconds(minutes) -
                            TimeUnit.HOURS.toSeconds(hours)
                    append(
                        when {
                            hours > 0 -> R.string.making_time_tip_end_hour.str(
                                hours,
                                minutes,
                                seconds
                            )

                            minutes > 0 -> R.string.making_time_tip_end_minute.str(
                                minutes,
                                seconds
                            )

                            else -> R.string.making_time_tip_end_second.str(seconds)
                        }
                    )
                    // The span starts where the prefix ended, so the prefix keeps its default
                    // colour.
                    setSpan(color, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // SpannedString makes an immutable copy of the builder for the view.
                textView.text = SpannedString(builder)
            }
        }
    }
}
