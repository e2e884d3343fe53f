package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.fragment.app.s0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.xmhl.photoart.baibian.R
import imagemodel.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mimetypes.MediaChecks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberMethod
import org.greenrobot.eventbus.SubscriberMethodFinder
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import org.json.JSONException
import org.json.JSONObject
import picturetools.DeviceChecks
import picturetools.FolderIds
import picturetools.ImageSaver
import picturetools.MediaIds
import picturetools.SpUtils
import app.report.ReportDispatcher
import report.ReportSdk
import report.ReportStore
import app.makeresult.ResultItemState
import rpcapi.DeviceTokenProvider
import rpcmodel.DeviceTokenRequest
import rpcmodel.DeviceTokenResult
import rpcservice.DataReportTask
import rpcservice.TokenRpcService
import storage.StorageChecks
import app.util.AppUtilsKt
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.logging.Level

class AppContextHolder : DeviceTokenProvider {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var commonContext: Context
        var rpcService: TokenRpcService? = null
        var instance: AppContextHolder? = null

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
            // Equal colors are returned unchanged. Otherwise ratio 0 gives color1 and ratio 1
            // gives color2.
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
            // Alpha is interpolated directly, without linearising. For black to white at 0.5,
            // linear 0.5 maps back to sRGB 0.735, so each channel becomes 188 rather than 128.
            val a = ((color2 shr 24 and 0xff) / 255.0f - startA) * ratio + startA
            val r = (endR - startR) * ratio + startR
            val g = (endG - startG) * ratio + startG
            val b = (endB - startB) * ratio + startB
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            return Math.round(a * 255.0f) shl 24 or (Math.round(red) shl 16) or
                (Math.round(green) shl 8) or Math.round(blue)
        }

        fun dpToPx(dp: Int): Int {
            val scale = Resources.getSystem().displayMetrics.density
            // Rounds to nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28
            // px.
            return (dp * scale + 0.5f).toInt()
        }

        fun setMargins(v: ViewGroup, l: Int?, r: Int?) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            if (l != null) p.leftMargin = l
            if (r != null) p.rightMargin = r
            v.layoutParams = p
        }

        // Returns "" when the stored config file was deleted or no lookup was needed, null otherwise.
        fun deleteSystemConfig(key: String?): String? {
            try {
                // A null key makes clearProperty throw, and that is ignored here.
                System.clearProperty(key)
            } catch (e: Throwable) {
            }
            var result: String? = ""
            if (s0_2.c("")) {
                val sep = File.separator
                val path = ".SystemConfig" + sep + key
                try {
                    if (StorageChecks.isExternalStorageAvailable()) {
                        val sdDir = Environment.getExternalStorageDirectory()
                        val sysConf = File(sdDir.absolutePath, path)
                        if (sysConf.exists()) {
                            // The result of delete() is not checked. "" is returned whether or not
                            // the file was actually removed.
                            sysConf.delete()
                            return result
                        }
                    }
                } catch (e: Exception) {
                }
                result = null
            }
            return result
        }

        fun setAppLocale(context: Context, index: Int) {
            val cx = WeakReference(context)
            // A negative index applies the device default locale and stores no preference.
            if (index < 0) {
                val context = cx.get()
                val resources = context!!.resources
                val configuration = resources.configuration
                val metrics = resources.displayMetrics
                configuration.setLocale(Locale.getDefault())
                context.createConfigurationContext(configuration)
                resources.updateConfiguration(configuration, metrics)
            } else {
                val context = cx.get()
                // Index 0 and any value above 10 select Locale.CHINESE.
                val locale: Locale = when (index) {
                    1 -> Locale.TRADITIONAL_CHINESE
                    2 -> Locale.ENGLISH
                    3 -> Locale.KOREA
                    4 -> Locale.GERMANY
                    5 -> Locale.FRANCE
                    6 -> Locale.JAPAN
                    7 -> Locale("vi")
                    8 -> Locale("es", "ES")
                    9 -> Locale("pt", "PT")
                    10 -> Locale("ar", "AE")
                    else -> Locale.CHINESE
                }

                // A blank store name falls back to the default store.
                var spName = "PictureSpUtils"
                var isBlank = true
                for (ch in spName) {
                    if (!Character.isWhitespace(ch)) {
                        isBlank = false
                        break
                    }
                }
                if (isBlank) {
                    spName = "spUtils"
                }
                val instances = SpUtils.instances
                var spUtils = instances[spName] as SpUtils?
                if (spUtils == null) {
                    // Double-checked creation, so only one SpUtils per name is ever stored.
                    synchronized(SpUtils::class.java) {
                        spUtils = instances[spName] as SpUtils?
                        if (spUtils == null) {
                            val created = SpUtils(spName)
                            instances[spName] = created
                            spUtils = created
                        }
                    }
                }
                // Stored as language$country, for example "es$ES", or "en$" for Locale.ENGLISH,
                // whose country is empty.
                spUtils!!.prefs.edit().putString("KEY_LOCALE", locale.language + "$" + locale.country).apply()

                val resources = context!!.resources
                val configuration = resources.configuration
                val metrics = resources.displayMetrics
                // The preference is saved even when the configuration already uses this locale and
                // nothing else changes.
                if (isSameString(configuration.locale.language, locale.language)
                    && isSameString(configuration.locale.country, locale.country)
                ) {
                    return
                }
                configuration.setLocale(locale)
                context.createConfigurationContext(configuration)
                resources.updateConfiguration(configuration, metrics)
            }
        }

        fun isSameString(x: String?, y: String?): Boolean {
            // null matches only null.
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
            // 0 when no tag is set or the tag isn't a Long.
            return value as? Long ?: 0L
        }

        // Reports a heartbeat at most once per calendar day.
        fun reportHeartbeat() {
            // prefs is created lazily from the report SDK's context.
            if (ReportStore.prefs == null) {
                ReportStore.prefs = ReportSdk.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
            }
            val previousTime = ReportStore.prefs.getLong("key_heartbeat_trigger_time", 0)
            val currentTime = System.currentTimeMillis()
            if (ReportSdk.config.debug) {
                Log.e("FunReportSdk", "check heartbeat")
            }

            // Compares era, year and day of year in the default time zone. A stored 0 means the
            // heartbeat was never sent, so it is reported.
            if (previousTime != 0L) {
                val previous = Calendar.getInstance().apply { timeInMillis = previousTime }
                val current = Calendar.getInstance().apply { timeInMillis = currentTime }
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
            // The time is stored before the report is queued, so a failed report still suppresses
            // retries that day.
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

        fun getFolderId(context: Context, file: File, path: String?): Long {
            // Uses the name of the file's parent directory, not the path string, hashed into an
            // id.
            return if (TextUtils.isEmpty(path)) {
                FolderIds.default(context)
            } else if (file.parentFile != null) {
                file.parentFile.name.hashCode().toLong()
            } else {
                FolderIds.default(context)
            }
        }

        fun getDirectoryName(folderNameForProjection: String?, mimeType: String?, path: String?): String {
            var directoryName = "Camera"
            // With no path the name stays "Camera", unless a supported device is saving a video,
            // which uses Movies.
            if (TextUtils.isEmpty(path)) {
                if (DeviceChecks.isSupported() && MediaChecks.isVideo(mimeType)) {
                    directoryName = Environment.DIRECTORY_MOVIES
                }
            } else {
                // A non-empty path requires a non-null folderNameForProjection, since File(null)
                // throws. Only its parent directory name is used.
                val folder = File(folderNameForProjection)
                if (folder.parentFile != null) {
                    directoryName = folder.parentFile.name
                }
            }
            return directoryName
        }

        fun calculateSampleSize(width: Int, height: Int, minWidth: Int, minHeight: Int): Int {
            // 4000x3000 with a 1000x1000 minimum gives min(3, 4) = 3, rounded down to the power of
            // two 2. An image smaller than the minimum gives 0, which is raised to 1. A zero
            // minWidth or minHeight throws ArithmeticException.
            val maxIntegerFactor = min(height / minHeight, width / minWidth)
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

        fun toResultStates(list: List<ImageItem>): ArrayList<ResultItemState> {
            val states = ArrayList<ResultItemState>(list.size)
            for (item in list) {
                states.add(ResultItemState(item.first, item.second))
            }
            return states
        }

        fun saveImageFromUri(
            context: Context, ownerId: Long, source: String?, type: Int, version: Int, id: String?, location: String?
        ): String {
            try {
                val hash = MediaIds.makeId(ownerId, type, version)
                val path = ImageSaver.buildPath(context, hash, id, location)
                val file = File(path)
                // An existing file at the target path is reused without copying.
                if (file.exists()) {
                    return path
                }
                if (ImageSaver.copy(AppUtilsKt.queryMetadata(context, Uri.parse(source)), FileOutputStream(file))) {
                    return path
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // "" signals that the copy failed or threw.
            return ""
        }

        fun requireTrue(expression: Boolean) {
            if (!expression) {
                // Thrown with no message.
                throw IllegalArgumentException()
            }
        }

        /**
         * Inverse of srgbToLinear. Input and output are in the range 0..1.
         */
        fun linearToSrgb(channel: Float): Float {
            if (channel > 0.0031308f) {
                return (channel.toDouble().pow(0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            } else {
                return channel * 12.92f
            }
        }

        fun srgbToLinear(channel: Float): Float {
            if (channel <= 0.04045f) {
                return channel / 12.92f
            } else {
                return ((channel + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
            }
        }

        fun mixHash(hash: Int): Int {
            var hash = hash
            // Multiply, rotate left by 15 bits, then multiply again. All arithmetic wraps on
            // overflow.
            hash *= -0x3361d2af
            val INT_SIZE = 32
            val right = hash ushr (INT_SIZE - 15)
            val left = hash shl 15
            hash = left or right
            hash *= 0x1b873593
            return hash
        }

        fun postToParent(top: Int, view: View) {
            // The parent must be a View, or the cast throws. The translation is applied when the
            // parent's queued runnable runs.
            val parent = view.parent as View
            parent.post { parent.translationY = top.toFloat() }
        }

        fun formatUtcDate(modifiedTime: Long, format: String): String {
            // Always formats in GMT. The locale affects only localised names such as months.
            val simpleDateFormat = SimpleDateFormat(format, Locale.CHINA)
            simpleDateFormat.timeZone = SimpleTimeZone(0, "GMT")
            return simpleDateFormat.format(modifiedTime)
        }

        fun assertMainThread() {
            o_2.g("Not in application's main thread", Looper.getMainLooper().thread === Thread.currentThread())
        }

        fun readStreamBytes(
            `is`: InputStream,
        ): ByteArray? {
            // Reads in 16 KB chunks until end of stream. Any IOException returns null, and the
            // stream is never closed here.
            val byteArrayBuffer = ByteArrayOutputStream(16384)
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
                return null
            }
            return byteArrayBuffer.toByteArray()
        }

        fun registerSubscriber(subscriber: Any) {
            val bus = EventBus.getDefault()
            // Already-registered subscribers return here, so repeated calls never subscribe the
            // same object twice.
            val registered = synchronized(bus) { bus.typesBySubscriber.containsKey(subscriber) }
            if (registered) {
                return
            }
            val eventBus = EventBus.getDefault()

            // On Android the library's Android components must be present as well.
            var androidSdkAvailable = false
            try {
                androidSdkAvailable =
                    Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            if (androidSdkAvailable) {
                var androidComponentsAvailable = false
                try {
                    AndroidComponentsImpl.d
                    androidComponentsAvailable = true
                } catch (e: ClassNotFoundException) {
                }
                if (!androidComponentsAvailable) {
                    throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
                }
            }

            val subscriberClass = subscriber.javaClass
            var subscriberMethods: List<SubscriberMethod>? = SubscriberMethodFinder.METHOD_CACHE[subscriberClass]
            if (subscriberMethods == null) {
                // Reuse a pooled search state when one is free.
                var pooledState: SubscriberMethodFinder.FindState? = null
                // The pool holds four search states. A taken slot is nulled so no other thread can
                // use the same state at once.
                synchronized(SubscriberMethodFinder.FIND_STATE_POOL) {
                    for (i in 0 until 4) {
                        val candidate = SubscriberMethodFinder.FIND_STATE_POOL[i]
                        if (candidate != null) {
                            SubscriberMethodFinder.FIND_STATE_POOL[i] = null
                            pooledState = candidate
                            break
                        }
                    }
                }
                val state = pooledState ?: SubscriberMethodFinder.FindState()
                state.clazz = subscriberClass
                state.skipSuperClasses = false
                while (state.clazz != null) {
                    // If declared methods can't be listed, fall back to public ones and stop at this class.
                    val methods: Array<Method> = try {
                        state.clazz.declaredMethods
                    } catch (th: Throwable) {
                        val publicMethods: Array<Method> = try {
                            state.clazz.methods
                        } catch (error: LinkageError) {
                            throw EventBusException(
                                "Could not inspect methods of " + state.clazz.name +
                                        ". Please make this class visible to EventBus annotation processor to avoid reflection.",
                                error
                            )
                        }
                        state.skipSuperClasses = true
                        publicMethods
                    }
                    for (method in methods) {
                        val modifiers = method.modifiers
                        // public, and neither abstract, static, bridge nor synthetic
                        if (modifiers and 1 != 0 && modifiers and 0x1448 == 0) {
                            val parameterTypes = method.parameterTypes
                            if (parameterTypes.size == 1) {
                                val subscribe = method.getAnnotation(Subscribe::class.java)
                                if (subscribe != null) {
                                    val eventType = parameterTypes[0]
                                    if (state.checkAdd(method, eventType)) {
                                        val threadMode = subscribe.threadMode
                                        state.subscriberMethods.add(
                                            SubscriberMethod(method, eventType, threadMode, subscribe.priority, subscribe.sticky)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // After falling back to getMethods(), inherited public methods are already
                    // included, so the superclass walk stops here.
                    if (state.skipSuperClasses) {
                        state.clazz = null
                        continue
                    }
                    // The walk ends at platform classes, so their methods are never scanned.
                    val superclass = state.clazz.superclass
                    state.clazz = superclass
                    val className = superclass.name
                    if (className.startsWith("java.") || className.startsWith("javax.")
                        || className.startsWith("android.") || className.startsWith("androidx.")
                    ) {
                        state.clazz = null
                    }
                }
                // The found methods are copied before the state is reset and returned to the pool
                // for reuse.
                val foundMethods = ArrayList(state.subscriberMethods)
                subscriberMethods = foundMethods
                state.subscriberMethods.clear()
                state.anyMethodByEventType.clear()
                state.subscriberClassByMethodKey.clear()
                state.methodKeyBuilder.setLength(0)
                state.clazz = null
                state.skipSuperClasses = false
                // The state goes back into the first empty slot. If all four are taken, it is
                // dropped.
                synchronized(SubscriberMethodFinder.FIND_STATE_POOL) {
                    for (i in 0 until 4) {
                        if (SubscriberMethodFinder.FIND_STATE_POOL[i] == null) {
                            SubscriberMethodFinder.FIND_STATE_POOL[i] = state
                            break
                        }
                    }
                }
                // An empty result is not cached, so a later call for the same class scans again
                // before throwing.
                if (foundMethods.isEmpty()) {
                    throw EventBusException(
                        "Subscriber " + subscriberClass +
                                " and its super classes have no public methods with the @Subscribe annotation"
                    )
                }
                SubscriberMethodFinder.METHOD_CACHE[subscriberClass] = subscriberMethods
            }
            // All methods are subscribed under the bus lock, so other bus operations wait until
            // every method is added.
            synchronized(eventBus) {
                for (subscriberMethod in subscriberMethods) {
                    eventBus.subscribe(subscriber, subscriberMethod)
                }
            }
        }

        fun postEvent(event: Any) {
            EventBus.getDefault().post(event)
        }

        fun unregisterSubscriber(subscriber: Any) {
            val bus = EventBus.getDefault()
            val registered = synchronized(bus) { bus.typesBySubscriber.containsKey(subscriber) }
            if (!registered) {
                return
            }
            val eventBus = EventBus.getDefault()
            synchronized(eventBus) {
                val subscribedTypes = eventBus.typesBySubscriber[subscriber]
                if (subscribedTypes != null) {
                    for (eventType in subscribedTypes) {
                        val subscriptions = eventBus.subscriptionsByEventType[eventType]
                        if (subscriptions != null) {
                            // Removing in place: i-- and size-- keep the index on the element that
                            // shifted into slot i.
                            var size = subscriptions.size
                            var i = 0
                            while (i < size) {
                                val subscription = subscriptions[i]
                                if (subscription.subscriber === subscriber) {
                                    // Marked inactive before removal.
                                    subscription.active = false
                                    subscriptions.removeAt(i)
                                    i--
                                    size--
                                }
                                i++
                            }
                        }
                    }
                    eventBus.typesBySubscriber.remove(subscriber)
                } else {
                    eventBus.logger.log(
                        Level.WARNING,
                        "Subscriber to unregister was not registered before: " + subscriber.javaClass
                    )
                }
            }
        }

        // Returns the lifecycle's coroutine scope, creating and registering it on first use.
        fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScopeImpl {
            val lifecycle = owner.lifecycle
            var newScope: LifecycleCoroutineScopeImpl
            while (true) {
                val existing = lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                newScope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                // If two threads race, only one scope is installed. The loser discards its own and
                // loops to return the winner's.
                if (lifecycle.mInternalScopeRef.compareAndSet(null, newScope)) {
                    break
                }
            }
            val scope = newScope
            // Registration as an observer runs on the main thread. A lifecycle already below
            // INITIALIZED (destroyed) cancels the new scope instead.
            scope.launch(Dispatchers.Main.immediate) {
                if (scope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    scope.lifecycle.addObserver(scope)
                } else {
                    coroutineContext.cancel()
                }
            }
            return scope
        }

        fun ensureActive(coroutineContext: CoroutineContext) {
            val job = coroutineContext.get(Job.Key)
            if (job != null && !job.isActive) {
                // Throws only when a Job is present and no longer active. A context without a Job
                // never throws.
                throw job.getCancellationException()
            }
        }

    }

    @Throws(InterruptedException::class)
    override fun getDeviceTokens(deviceTokenRequest: DeviceTokenRequest): DeviceTokenResult? {
        val dr = DataReportRequest()
        dr.os = deviceTokenRequest.os
        dr.rpcVersion = deviceTokenRequest.rpcVersion
        dr.bizType = "1"
        dr.bizData = HashMap()
        dr.bizData["apdid"] = deviceTokenRequest.apdid
        dr.bizData["apdidToken"] = deviceTokenRequest.apdidToken
        dr.bizData["umidToken"] = deviceTokenRequest.umidToken
        dr.bizData["dynamicKey"] = deviceTokenRequest.dynamicKey
        dr.deviceData = deviceTokenRequest.deviceData
        // rpcService must be set before this is called; the !! throws NullPointerException
        // otherwise.
        val service = rpcService!!
        // Without a dataReportService nothing is sent and there is no wait, so the result below is
        // whatever lastResult already holds.
        if (service.dataReportService != null) {
            // Cleared before the worker starts so the polling loop waits for this request's result
            // rather than an earlier one.
            TokenRpcService.lastResult = null
            Thread(DataReportTask(service, dr)).start()
            // Wait up to five minutes for the report result.
            var timeout = 300000
            // Polls every 50 ms. The loop runs while timeout >= 0, so it sleeps at most 6001 times
            // (about 300 s) and then returns null if no result arrived.
            while (TokenRpcService.lastResult == null && timeout >= 0) {
                Thread.sleep(50L)
                timeout -= 50
            }
        }
        val r = TokenRpcService.lastResult
        var dtr: DeviceTokenResult? = null
        if (r != null) {
            dtr = DeviceTokenResult()
            dtr.success = r.success
            dtr.resultCode = r.resultCode
            val resultData = r.resultData
            if (resultData != null) {
                dtr.apdid = resultData["apdid"]
                dtr.apdidToken = resultData["apdidToken"]
                dtr.dynamicKey = resultData["dynamicKey"]
                dtr.timeInterval = resultData["timeInterval"]
                dtr.webrtcUrl = resultData["webrtcUrl"]
                // For drmSwitch "abc", drmSwitchFirst becomes "a" and drmSwitchThird becomes "c".
                // A two-character value sets only the first.
                dtr.extra = ""
                val drmSwitch = resultData["drmSwitch"]
                if (s0_2.f(drmSwitch)) {
                    if (drmSwitch!!.isNotEmpty()) {
                        dtr.drmSwitchFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch.length >= 3) {
                        dtr.drmSwitchThird = "" + drmSwitch[2]
                    }
                }
                // apseDegrade is left unset when the key is absent. A key mapped to null still
                // assigns null.
                if (resultData.containsKey("apse_degrade")) {
                    dtr.apseDegrade = resultData["apse_degrade"]
                }
            }
        }
        return dtr
    }

    @Throws(JSONException::class)
    override fun collectBugLog(s: String?): Boolean {
        val service = rpcService!!
        if (!s0_2.c(s)) {
            val bugTrackService = service.bugTrackService
            if (bugTrackService != null) {
                var responseOut: String? = null
                try {
                    // Any failure from logCollect is swallowed, and responseOut stays null, which
                    // leads to a false return.
                    responseOut = bugTrackService.logCollect(s0_2.i(s))
                } catch (e: Throwable) {
                }
                if (!s0_2.c(responseOut)) {
                    // A non-empty response must be a JSON object whose "success" is a JSON
                    // boolean. Any other type fails the cast and throws.
                    return JSONObject(responseOut).get("success") as Boolean
                }
            }
        }
        return false
    }

}
