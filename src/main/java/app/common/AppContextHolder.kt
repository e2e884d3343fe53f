/*
 * Static helpers for the app, covering view visibility and sizing, color blending, a once-a-day
 * heartbeat report, image sample sizes, byte reading, date formatting and EventBus and coroutine
 * wrappers. Almost every helper is stateless and works only on its arguments. The shared state is
 * the application context stored here and the report preferences in ReportStore, which the
 * heartbeat creates lazily. Color blending decodes each sRGB channel to linear light with
 * srgbToLinear, interpolates it, and encodes it back with linearToSrgb.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.makeresult.ResultItemState
import app.report.ConfigPrefs as ReportSdk
import app.report.ReportPrefs as ReportStore
import model.ImageItem
import kotlin.math.pow
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import app.report.ReportDispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * All members live in the companion object, so callers use them through the class name without
 * creating an instance.
 */
class AppContextHolder {

    companion object {
        /**
         * Holds the application context, so it cannot outlive an Activity. Reading it before App
         * assigns it throws, which is why getAppContext checks isInitialized first.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var commonContext: Context

        /** The application's context, null before App has set it. */
        fun getAppContext(): Context? = if (::commonContext.isInitialized) commonContext else null
        var instance: AppContextHolder? = null

        /**
         * A caller reading styled attributes through this array gets each value at the index of
         * its attribute here, so reordering the entries changes those indices.
         */
        val styleableAri = intArrayOf(R.attr.ari_showDivider, R.attr.ari_title)
        val styleableSri = intArrayOf(R.attr.sri_title)

        fun hide(view: View) {
            view.visibility = View.GONE
        }

        fun show(view: View) {
            view.visibility = View.VISIBLE
        }

        fun setVisibleOrGone(view: View, visible: Boolean) {
            if (visible) show(view) else hide(view)
        }

        // Blends two ARGB colors, interpolating the color channels in linear space.
        fun blendColors(color1: Int, ratio: Float, color2: Int): Int {
            // Equal colors return at once and skip the pow calls. A ratio of 0 gives color1 and 1
            // gives color2, and values outside that range are not clamped.
            if (color1 == color2) {
                return color1
            }
            val startA = (color1 shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((color1 shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((color1 shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((color1 and 0xff) / 255.0f)
            val endR = srgbToLinear((color2 shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((color2 shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((color2 and 0xff) / 255.0f)
            // Alpha is interpolated directly in its 0..1 form, with no gamma curve, unlike the
            // three color channels.
            val a = ((color2 shr 24 and 0xff) / 255.0f - startA) * ratio + startA
            val r = (endR - startR) * ratio + startR
            val g = (endG - startG) * ratio + startG
            val b = (endB - startB) * ratio + startB
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            // For example, opaque black and white at ratio 0.5 give linear 0.5 per channel, which
            // encodes to about 0.735, and 0.735 × 255 rounds to 188. The result is 0xFFBCBCBC
            // rather than the 0xFF808080 that plain sRGB averaging would give.
            return Math.round(a * 255.0f) shl 24 or (Math.round(red) shl 16) or
                (Math.round(green) shl 8) or Math.round(blue)
        }

        fun dpToPx(dp: Int): Int {
            // Uses the system display density, not a particular context's, so configuration
            // overrides on an Activity are ignored.
            val scale = Resources.getSystem().displayMetrics.density
            // Adding 0.5 before truncating rounds positive results to the nearest pixel, so 10 dp
            // at density 2.75 gives 27.5 + 0.5 = 28. Negative dp values are truncated toward zero
            // instead.
            return (dp * scale + 0.5f).toInt()
        }

        fun setMargins(v: ViewGroup, l: Int?, r: Int?) {
            // Throws if the layout params are not MarginLayoutParams. A null argument leaves that
            // margin unchanged.
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            if (l != null) p.leftMargin = l
            if (r != null) p.rightMargin = r
            // Assigning the params back makes the view request a new layout, so the changed
            // margins take effect.
            v.layoutParams = p
        }

        fun isSameString(x: String?, y: String?): Boolean {
            // The identity check covers both being null and both being the same object. After it,
            // a single null means false, and comparing lengths first skips the full comparison for
            // strings of different length.
            if (x === y) {
                return true
            }
            if (x != null && y != null) {
                val l = x.length
                if (l == y.length) {
                    return x == y
                }
                return false
            }
            return false
        }

        fun setSingleClickTime(view: View, time: Long) {
            view.setTag(R.id.id_single_click, time)
        }

        fun getSingleClickTime(view: View): Long {
            val value = view.getTag(R.id.id_single_click)
            // A missing tag or one of another type reads as 0, so the first click on a view always
            // looks long past any earlier one.
            return value as? Long ?: 0L
        }

        // Reports a heartbeat at most once per calendar day.
        fun reportHeartbeat() {
            if (ReportStore.prefs == null) {
                ReportStore.prefs = ReportSdk.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
            }
            // A stored value of 0 means no heartbeat has been recorded yet.
            val previousTime = ReportStore.prefs.getLong("key_heartbeat_trigger_time", 0)
            val currentTime = System.currentTimeMillis()
            if (ReportSdk.config.debug) {
                Log.e("FunReportSdk", "check heartbeat")
            }

            if (previousTime != 0L) {
                val previous = Calendar.getInstance().apply { timeInMillis = previousTime }
                val current = Calendar.getInstance().apply { timeInMillis = currentTime }
                // Calendar uses the device's default time zone, so the day boundary follows local
                // time. A report at 23:59 and another at 00:01 fall on two days and both go out.
                if (previous.get(Calendar.ERA) == current.get(Calendar.ERA)
                    && previous.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                    && previous.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)
                ) {
                    return
                }
            }

            if (ReportStore.prefs == null) {
                ReportStore.prefs = ReportSdk.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
            }
            // The time is saved before the report is queued, so the day counts as done even if the
            // report is never delivered.
            ReportStore.prefs.edit().putLong("key_heartbeat_trigger_time", currentTime).apply()
            if (ReportSdk.config.debug) {
                Log.e("FunReportSdk", "report heartbeat")
            }
            ReportDispatcher.enqueueReport(
                "xh_heartbeat",
                currentTime,
                null
            )
        }

        fun calculateSampleSize(width: Int, height: Int, minWidth: Int, minHeight: Int): Int {
            // Integer division floors each ratio, and a zero minWidth or minHeight throws
            // ArithmeticException. For a 3000×3000 source and a 1000×1000 target, the factor is 3.
            val maxIntegerFactor = min(height / minHeight, width / minWidth)
            // highestOneBit rounds the factor down to a power of two, so the factor 3 becomes 2. A
            // factor of 0 arises when the source is smaller than the target, and it is then kept
            // at 0 and raised to 1 below.
            val lowerPowerOfTwo = if (maxIntegerFactor == 0) 0 else Integer.highestOneBit(maxIntegerFactor)

            // Ensure we don't scale below the desired minimum dimensions.
            val sampleSize = max(1, lowerPowerOfTwo)
            if (Log.isLoggable("Utils", Log.VERBOSE) && sampleSize > 1) {
                Log.v(
                    "Utils",
                    "Downsampling WEBP, sampleSize: "
                            + sampleSize
                            + ", target dimens: ["
                            + minWidth
                            + "x"
                            + minHeight
                            + "]"
                            + ", actual dimens: ["
                            + width
                            + "x"
                            + height
                            + "]"
                )
            }
            return sampleSize
        }

        /** The same, under the name that the result view model calls. */
        fun toPairList(list: List<ImageItem>): ArrayList<ResultItemState> = toResultStates(list)

        fun toResultStates(list: List<ImageItem>): ArrayList<ResultItemState> {
            // Presized to the input length and filled in the same order, copying only id and url
            // from each item. An empty list gives an empty list.
            val states = ArrayList<ResultItemState>(list.size)
            for (item in list) {
                states.add(ResultItemState(item.id, item.url))
            }
            return states
        }

        fun requireTrue(expression: Boolean) {
            if (!expression) {
                // Throws IllegalArgumentException with no message, so the stack trace is the only
                // clue to which check failed.
                throw IllegalArgumentException()
            }
        }

        fun linearToSrgb(channel: Float): Float {
            // The sRGB encoding curve, a linear segment below the threshold and a power of about
            // 1/2.4 above it. The inverse of srgbToLinear.
            if (channel > 0.0031308f) {
                return (channel.toDouble().pow(0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            } else {
                return channel * 12.92f
            }
        }

        fun srgbToLinear(channel: Float): Float {
            // The sRGB decoding curve, which maps the 0..1 encoded value to linear light.
            if (channel <= 0.04045f) {
                return channel / 12.92f
            } else {
                return ((channel + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
            }
        }

        fun mixHash(hash: Int): Int {
            var hash = hash
            // Int multiplication wraps on overflow, so the product stays a full 32-bit value
            // instead of failing.
            hash *= -0x3361d2af
            val INT_SIZE = 32
            val right = hash ushr (INT_SIZE - 15)
            val left = hash shl 15
            // Together, the shift right by 17 and the shift left by 15 rotate the bits left by 15,
            // so no bits are lost.
            hash = left or right
            hash *= 0x1b873593
            return hash
        }

        /** Widens the touch area of [view] by [extra] px on each side, once its parent is laid out. */
        fun postToTouchDelegate(extra: Int, view: View) {
            // The cast throws if the view is detached or its parent is not a View, for example at
            // the root of a window.
            val parent = view.parent as View
            // Posting waits until the parent has run its pending layout, so getHitRect returns the
            // laid-out bounds in the parent's coordinates.
            parent.post {
                val rect = Rect()
                view.getHitRect(rect)
                // A negative inset grows the rectangle, so a 100×50 view at (10,10) with extra 20
                // gets a hit rect of (-10,-10)–(130,80).
                rect.inset(-extra, -extra)
                // A parent keeps a single TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's delegate.
                parent.touchDelegate = TouchDelegate(rect, view)
            }
        }

        fun postToParent(top: Int, view: View) {
            val parent = view.parent as View
            // Moves the parent, not the view itself, and the move happens only after the parent's
            // next message-queue pass.
            parent.post { parent.translationY = top.toFloat() }
        }

        fun formatUtcDate(modifiedTime: Long, format: String): String {
            // A new formatter on each call keeps SimpleDateFormat's mutable state out of shared
            // use. The locale changes only localized names such as months and weekdays.
            val simpleDateFormat = SimpleDateFormat(format, Locale.CHINA)
            simpleDateFormat.timeZone = SimpleTimeZone(0, "GMT")
            // The Long is formatted as epoch milliseconds, shown in GMT with a zero offset
            // regardless of the device's time zone.
            return simpleDateFormat.format(modifiedTime)
        }

        fun assertMainThread() {
            // Throws IllegalStateException when called from any other thread.
            check(Looper.getMainLooper().thread === Thread.currentThread()) { "Not in application's main thread" }
        }

        fun readStreamBytes(
            `is`: InputStream,
        ): ByteArray? {
            val byteArrayBuffer = ByteArrayOutputStream(16384)
            // The stream is never closed here, so the caller still owns it. An empty stream gives
            // an empty array.
            try {
                val buffer = ByteArray(16384)
                var n: Int
                while ((`is`.read(buffer).also { n = it }) != -1) {
                    byteArrayBuffer.write(buffer, 0, n)
                }
                byteArrayBuffer.flush()
            } catch (e: IOException) {
                if (Log.isLoggable("Utils", Log.WARN)) {
                    Log.w("Utils", "Error reading data from stream", e)
                }
                // Any bytes read before the IOException are discarded, and the caller gets null
                // rather than partial data.
                return null
            }
            return byteArrayBuffer.toByteArray()
        }

        fun registerSubscriber(subscriber: Any) {
            val bus = EventBus.getDefault()
            // EventBus throws when the same subscriber is registered twice, so a repeated call
            // does nothing.
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber)
            }
        }

        fun postEvent(event: Any) {
            EventBus.getDefault().post(event)
        }

        fun unregisterSubscriber(subscriber: Any) {
            val bus = EventBus.getDefault()
            // The check lets unregistering an object that was never registered do nothing.
            if (bus.isRegistered(subscriber)) {
                bus.unregister(subscriber)
            }
        }

        // Returns the lifecycle's coroutine scope, creating and registering it on first use.
        fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        // The name the screens call it by.
        fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = lifecycleScope(owner)

        fun ensureActive(coroutineContext: CoroutineContext) {
            val job = coroutineContext.get(Job.Key)
            // This throws CancellationException only when a Job is present and no longer active. A
            // context without a Job returns without any check.
            if (job != null && !job.isActive) {
                coroutineContext.ensureActive()
            }
        }

    }

}
