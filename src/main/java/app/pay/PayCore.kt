/*
 * Drives in-app payments and keeps the payment-related state for the app: the device token, the
 * version name, the user's subscription info and the product list. callPay puts a fresh replay-1
 * MutableSharedFlow into resultCallback, starts the chosen channel's payment, then suspends until
 * the first code emitted into that flow and returns it. Other code, such as checkSignLoop, reports
 * outcomes only through tryEmit on resultCallback, so a code emitted while it is null is dropped.
 * fetchUserInfo feeds subscribeState and the stored signed flag, and fetchSkuList loads features
 * and fills their product details through updateProductInfo.
 */
package app.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.device.DeviceId
import app.device.DeviceInfo
import app.pay.model.Feature
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.AliSignPageCoroutine
import com.tools.pay.FeatureListCallback
import com.tools.pay.ProductCallback as UserInfoCallback
import com.tools.pay.SubscribeApi
import coroutine.CoroutineScopes
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PayOrder
import model.PayResult
import okhttp3.Request

object PayCore {

    /** The object itself (R8 wrote its INSTANCE field as `instance`). */
    @JvmStatic
    val instance: PayCore get() = this

    /**
     * Created on the first payment of channel 0 with that order's appId and reused after that, so
     * later orders do not register their own appId.
     */
    var wxApi: IWXAPI? = null;
    /**
     * Holds the watcher registered for a sign flow started from a plain Activity; callPay
     * unregisters the old one before starting another, so at most one stays registered.
     */
    var lifecycleCallback: ActivityResumeWatcher? = null
    val scope = CoroutineScopes.create()
    /**
     * Null when no payment is waiting. It is replaced for each payment, and callPay sets it back
     * to null after reading the first code. With replay = 1, a code emitted before collection
     * starts is still delivered.
     */
    var resultCallback: MutableSharedFlow<Int>? = null

    /**
     * Holds the last user info from fetchUserInfo, or null before the first call or after a failed
     * one.
     */
    val subscribeState = MutableStateFlow<PayResult?>(null)

    /** The pay user whose id a Huawei purchase carries as its developer payload. */
    val account get() = subscribeState

    /** The payload of a purchase made before the pay user is known: this device's token. */
    fun defaultDeveloperPayload() = getToken()

    // Polls the subscribe info three times, one second apart, then emits 1 if signed, else -4.
    @JvmStatic
    suspend fun checkSignLoop() {
        // Once any poll sees status 1 this stays true; all three polls still run, so the loop
        // takes about three seconds.
        var signed = false
        AuthLogger.log("next resume happen, start check subscribe info")
        var retry = 0
        while (retry < 3) {
            // The delay comes before each fetch, so the first check happens one second after the
            // call.
            kotlinx.coroutines.delay(1000)
            AuthLogger.log("loop check subscribe info, retry count $retry")

            // A null response counts as not signed because of the safe call.
            var status = SubscribeApi.fetchSubscribeInfo(null)
            if (status?.status == 1) {
                AuthLogger.log("loop check subscribe info, sign success")
                signed = true
            }

            retry++
        }
        AuthLogger.log("loop finish, signResult is $signed")
        resultCallback?.tryEmit(if (!signed) -4 else 1)
    }

    /**
     * A FragmentActivity's lifecycleScope cancels its coroutines when the activity is destroyed,
     * while the shared scope outlives any activity.
     */
    @JvmStatic
    fun getScope(activity: Activity): CoroutineScope =
        if (activity is FragmentActivity) activity.lifecycleScope else scope

    /**
     * Looks in this order: the stored token, then the configured deviceToken, then ANDROID_ID, a
     * random UUID if that is blank, or a hash of IMEI plus package name if reading fails. Every
     * value found after the first step is stored, so later calls return it from the first step.
     */
    @JvmStatic
    fun getToken(): String {

        val token = PayPreferences.token
        // A blank stored token is treated as absent and falls through to the next source.
        if (!token.isNullOrBlank()) {
            return token
        }

        val config = PayHelper.getPayConfig().deviceToken
        if (!config.isNullOrBlank()) {
            PayPreferences.token = config
            return config
        }

        var tk: String? = null
        try {
            // notification.CommonHelper.getDeviceId (an R8 grab bag, not in the build) gave the
            // device id: ANDROID_ID, else a generated id that is kept. The same here.
            tk = DeviceInfo.getAnid(PayHelper.context).ifBlank { UUID.randomUUID().toString() }
        } catch (error: Exception) {
            Log.e("PaySdk", "baseLibrary getTK error $error")
            tk = AppUtils.hash(
                DeviceId.imei.orEmpty() +
                        PayHelper.context.packageName
            )
        }
        PayPreferences.token = tk
        return tk ?: ""
    }

    /**
     * A configured appVersionName wins and is not cached. Otherwise the package manager is read
     * once into AppUtils.versionName, and a failed read caches "" so it is not tried again.
     */
    @JvmStatic
    fun getAppVersionName2(): String {
        val config = PayHelper.getPayConfig().appVersionName
        if (!config.isNullOrBlank()) {
            return config
        }
        val context = PayHelper.context
        if (null == AppUtils.versionName && null != context) {
            try {
                AppUtils.versionName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
            } catch (changeQuickRedirect: Throwable) {
                changeQuickRedirect.printStackTrace()
                AppUtils.versionName = ""
            }
        }
        return AppUtils.versionName!!
    }

    /**
     * Suspends until UserInfoCallback resumes the continuation with the parsed result, or with
     * null.
     */
    suspend fun fetchUserInfo(): PayResult? {
        val url = SubscribeApi.getBaseUrl() + "/api/v1/user/info"
        val result = suspendCancellableCoroutine<PayResult?> { continuation ->
            val request = Request.Builder().url(url).get().build()
            SubscribeApi.getHttpClient().newCall(request).enqueue(UserInfoCallback(continuation))
        }

        if (result != null) {
            subscribeState.value = result
            PayPreferences.signed = result.signed
        } else {
            // A failed or empty response clears both the shared state and the stored signed flag,
            // so the user is then treated as not signed.
            subscribeState.value = null
            PayPreferences.signed = false
        }
        return result
    }

    /**
     * Returns -10 when the needed app is missing and -1 for an unknown channel. Otherwise it waits
     * for the first code emitted into resultCallback, for example 1 from checkSignLoop after a
     * successful sign.
     */
    suspend fun callPay(activity: Activity, orderResponse: PayOrder, payChannel: Int): Int {
        var resultCode: Int
        AuthLogger.log("callPay payChannel $payChannel")

        when (payChannel) {
            0 -> {

                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(
                        PayHelper.context,
                        orderResponse.appId, false
                    )
                    wxApi!!.registerApp(orderResponse.appId)
                }

                if (wxApi?.isWXAppInstalled != true) {
                    return -10
                }

                AuthLogger.log("callPay payByWx")
                // The flow is set before sendReq, so a code emitted once the request is out has
                // somewhere to go.
                resultCallback = MutableSharedFlow(replay = 1)

                val req = PayReq()
                req.appId = orderResponse.appId
                req.partnerId = orderResponse.partnerId
                req.prepayId = orderResponse.prepayId
                req.packageValue = orderResponse.packageValue
                req.nonceStr = orderResponse.nonceStr
                req.timeStamp = orderResponse.timeStamp
                req.sign = orderResponse.sign

                wxApi?.sendReq(req)
            }
            1 -> {

                // A payType of "0" opens a sign page by URI. Any other payType runs
                // AliPayCoroutine with the order string.
                if (TextUtils.equals(orderResponse.payType, 0.toString())) {
                    var packageInfo: PackageInfo? = null
                    val pm: PackageManager = PayHelper.context.packageManager
                    try {
                        packageInfo = pm.getPackageInfo("com.eg.android.AlipayGphone", 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which leaves packageInfo null here.
                    if (null == packageInfo) {
                        return -10
                    }

                    // TextUtils.isEmpty covers both null and "", and in either case sign is used
                    // instead.
                    val orderInfoStr =
                        if (!TextUtils.isEmpty(orderResponse.aliPayParams)) orderResponse.aliPayParams else orderResponse.sign

                    val applicationContext = activity.applicationContext
                    if (null != lifecycleCallback) {
                        (applicationContext as Application).unregisterActivityLifecycleCallbacks(
                            lifecycleCallback!!
                        )
                    }
                    lifecycleCallback = null
                    resultCallback = MutableSharedFlow(replay = 1)
                    // A FragmentActivity follows the sign page with AliSignPageCoroutine on its
                    // own lifecycle scope. Other activities rely on a resume watcher registered on
                    // the Application.
                    if (activity is FragmentActivity) {
                        activity.lifecycleScope.async {
                            AliSignPageCoroutine(activity).run()
                        }
                    } else {
                        lifecycleCallback = ActivityResumeWatcher(activity)
                        (activity.applicationContext as Application).registerActivityLifecycleCallbacks(
                            lifecycleCallback!!
                        )
                    }
                    try {
                        // The intent starts from the application context, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
                        // context.
                        PayHelper.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                orderInfoStr.toUri()
                            ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    } catch (changeQuickRedirect: Exception) {
                        // When no app handles the URI, -1 is replayed to the collector below, so
                        // callPay returns -1 at once.
                        resultCallback?.tryEmit(-1)
                    }
                } else {
                    val orderStr =
                        if (!TextUtils.isEmpty(orderResponse.aliPayParams)) orderResponse.aliPayParams else orderResponse.sign
                    AuthLogger.log("callPay payByAli")
                    resultCallback = MutableSharedFlow(replay = 1)
                    // The Deferred is not awaited; the outcome arrives only through
                    // resultCallback.
                    getScope(activity).async {
                        AliPayCoroutine(activity, orderStr).run()
                    }
                }
            }
            else -> {
                AuthLogger.log("callPay payChannel not found")
                return -1
            }
        }

        AuthLogger.log("callPay payResultFlow $resultCallback")
        // Stays -1 if the waiting coroutine is cancelled before any code arrives, for example when
        // the activity's lifecycleScope ends.
        resultCode = -1
        if (null != resultCallback) {
            AuthLogger.log("callPay waiting")
            val payDeferral = getScope(activity).async {
                if (null != resultCallback) {
                    // Collecting a shared flow never finishes by itself. cancel() ends this
                    // coroutine after the first code, and nulling the field makes later emits go
                    // nowhere.
                    resultCallback!!.collect {
                        AuthLogger.log("callPay payResult collect $it")
                        resultCode = it
                        resultCallback = null
                        cancel()
                    }
                }
            }
            payDeferral.join()
        } else {
            AuthLogger.log("callPay return payResult")
        }

        return resultCode
    }

    suspend fun updateProductInfo(
        featureSet: List<Feature>,
        type: Int,
        pIds: ArrayList<String>
    ) {
        // An empty id list skips the network call.
        if (pIds.isEmpty()) {
            return
        }

        val orderResult = PayHelper.fetchOrder(type, pIds)

        // Only the first feature with a matching productId is updated; details with no matching
        // feature are ignored.
        for (detail in orderResult) {
            featureSet.firstOrNull {
                it.productId == detail.productId
            }?.applyProductInfo(detail)
        }
    }

    /**
     * With fullProductInfo false, the raw list is returned. Otherwise only features with status 5
     * get product details. filter keeps the same objects, so those updates show in the returned
     * list.
     */
    suspend fun fetchSkuList(fullProductInfo: Boolean): List<Feature>? {

        val url = SubscribeApi.getBaseUrl() + "/api/v1/sku/skuAll"
        var result = suspendCancellableCoroutine<List<Feature>?> { continuation ->
            val request = Request.Builder().url(url).get().build()
            SubscribeApi.getHttpClient().newCall(request).enqueue(FeatureListCallback(continuation))
        }
        if (!fullProductInfo) {
            return result
        }

        val featureSet = result?.filter {
            it.status == 5
        } ?: emptyList()
        if (featureSet.isEmpty()) {
            return result
        }

        var pIds = arrayListOf<String>()
        // A null productId is sent as "". Example: if the only status-5 feature has type 2,
        // fetchOrder runs once with type 2, and the type-1 and type-3 lists are empty, so they
        // return early.
        featureSet.filter { it.type == 2 }.forEach { pIds.add(it.productId ?: "") }
        updateProductInfo(featureSet, 2, pIds)

        pIds = arrayListOf<String>()
        featureSet.filter { it.type == 1 }.forEach { pIds.add(it.productId ?: "") }
        updateProductInfo(featureSet, 1, pIds)

        pIds = arrayListOf<String>()
        featureSet.filter { it.type == 3 }.forEach { pIds.add(it.productId ?: "") }
        // Features of type 3 are fetched with order type 0.
        updateProductInfo(featureSet, 0, pIds)

        return result
    }
}
