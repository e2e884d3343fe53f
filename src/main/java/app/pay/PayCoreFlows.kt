package app.pay

// Not in the build yet (job J20, buying a membership): the payment flows of PayCore, moved out
// of PayCore.kt so that the session part (token, user info, sign check) builds without them.
// They need model.PayOrder, com.tools.pay.AliSignPageCoroutine, AliPayCoroutine's helpers and
// PayHelper.fetchOrder/loadPayData (PayRepository), which are not written yet. When they are,
// these become members of PayCore again (or stay extensions: callers write PayCore.callPay(...)).

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pay.model.Feature
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.AliSignPageCoroutine
import com.tools.pay.FeatureListCallback
import com.tools.pay.SubscribeApi
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PayOrder
import okhttp3.Request

suspend fun PayCore.callPay(activity: Activity, orderResponse: PayOrder, payChannel: Int): Int {
    var resultCode: Int
    AuthLogger.log("callPay payChannel $payChannel")

    when (payChannel) {
        0 -> {

            // The API is created and registered once, with the appId of the first order. Later
            // orders reuse it.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(
                    PaySdk.context,
                    orderResponse.appId, false
                )
                wxApi!!.registerApp(orderResponse.appId)
            }

            if (wxApi?.isWXAppInstalled != true) {
                // -10 means the payment app is not installed.
                return -10
            }

            AuthLogger.log("callPay payByWx")
            // A new flow is created for every payment, so the result handler emits into the
            // flow of the current call only.
            resultCallback = MutableSharedFlow()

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

            if (TextUtils.equals(orderResponse.payType, 0.toString())) {
                var packageInfo: PackageInfo? = null
                val pm: PackageManager = PaySdk.context.packageManager
                try {
                    packageInfo = pm.getPackageInfo("com.eg.android.AlipayGphone", 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                if (null == packageInfo) {
                    return -10
                }

                // aliPayParams is used when it is non-empty; otherwise the order's sign is
                // used.
                val orderInfoStr =
                    if (!TextUtils.isEmpty(orderResponse.aliPayParams)) orderResponse.aliPayParams else orderResponse.sign

                val applicationContext = activity.applicationContext
                // Any watcher left from an earlier call is unregistered first, so at most one
                // is registered at a time.
                if (null != lifecycleCallback) {
                    (applicationContext as Application).unregisterActivityLifecycleCallbacks(
                        lifecycleCallback!!
                    )
                }
                lifecycleCallback = null
                resultCallback = MutableSharedFlow()
                if (activity is FragmentActivity) {
                    activity.lifecycleScope.async {
                        AliSignPageCoroutine(activity)
                    }
                } else {
                    lifecycleCallback = ActivityResumeWatcher(activity)
                    (activity.applicationContext as Application).registerActivityLifecycleCallbacks(
                        lifecycleCallback!!
                    )
                }
                try {
                    // The activity is started from the application context, which Android only
                    // allows with FLAG_ACTIVITY_NEW_TASK. If the start fails, -1 is emitted as
                    // the result.
                    PaySdk.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            orderInfoStr.toUri()
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (changeQuickRedirect: Exception) {
                    resultCallback?.tryEmit(-1)
                }
            } else {
                val orderStr =
                    if (!TextUtils.isEmpty(orderResponse.aliPayParams)) orderResponse.aliPayParams else orderResponse.sign
                AuthLogger.log("callPay payByAli")
                resultCallback = MutableSharedFlow()
                getScope(activity).async {
                    AliPayCoroutine(activity, orderStr)
                }
            }
        }
        else -> {
            AuthLogger.log("callPay payChannel not found")
            return -1
        }
    }

    AuthLogger.log("callPay payResultFlow $resultCallback")
    // -1 is the result when no code is collected.
    resultCode = -1
    if (null != resultCallback) {
        AuthLogger.log("callPay waiting")
        // The first emitted code is taken as the result. The collector then clears
        // resultCallback and cancels its own coroutine, because collecting a shared flow never
        // finishes by itself.
        val payDeferral = getScope(activity).async {
            if (null != resultCallback) {
                resultCallback!!.collect {
                    AuthLogger.log("callPay payResult collect $it")
                    resultCode = it
                    resultCallback = null
                    cancel()
                }
            }
        }
        payDeferral.await()
    } else {
        AuthLogger.log("callPay return payResult")
    }

    return resultCode
}

suspend fun PayCore.updateProductInfo(
    featureSet: List<Feature>,
    type: Int,
    pIds: ArrayList<String>
) {
    // An empty id list skips the network call.
    if (pIds.isEmpty()) {
        return
    }

    val orderResult = PaySdk.fetchOrder(type, pIds)

    for (detail in orderResult) {
        // When several features share a productId, only the first one receives the detail.
        featureSet.firstOrNull {
            it.productId == detail.productId
        }?.applyProductInfo(detail)
    }
}

suspend fun PayCore.fetchSkuList(fullProductInfo: Boolean): List<Feature>? {

    val url = SubscribeApi.baseUrl() + "/api/v1/sku/skuAll"
    var result = suspendCancellableCoroutine<List<Feature>?> { continuation ->
        val request = Request.Builder().url(url).get().build()
        SubscribeApi.httpClient().newCall(request).enqueue(FeatureListCallback(continuation))
    }
    if (!fullProductInfo) {
        return result
    }

    // Only features with status 5 are enriched. filter keeps the same Feature objects, so the
    // returned result carries the product info.
    val featureSet = result?.filter {
        it.status == 5
    } ?: emptyList()
    if (featureSet.isEmpty()) {
        return result
    }

    var pIds = arrayListOf<String>()
    // A null productId is sent as "".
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

internal suspend fun PayHelper.loadPayData(type: Int, list: ArrayList<String>) = PayRepository.load(type, list)
