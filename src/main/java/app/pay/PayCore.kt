package app.pay

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tools.pay.ProductCallback as UserInfoCallback
import com.tools.pay.SubscribeApi
import coroutine.CoroutineScopes
import app.device.DeviceInfo
import app.device.DeviceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PayResult
import okhttp3.Request
import java.util.UUID

object PayCore {

    /** The object itself (R8 wrote its INSTANCE field as `instance`). */
    @JvmStatic
    val instance: PayCore get() = this

    var wxApi: IWXAPI? = null;
    var lifecycleCallback: ActivityResumeWatcher? = null
    val scope = CoroutineScopes.create()
    var resultCallback: MutableSharedFlow<Int>? = null

    val subscribeState = MutableStateFlow<PayResult?>(null)

    // Polls the subscribe info three times, one second apart, then emits 1 if signed, else -4.
    @JvmStatic
    suspend fun checkSignLoop() {
        var signed = false
        AuthLogger.log("next resume happen, start check subscribe info")
        var retry = 0
        // The loop never exits early. It always runs three fetches, about three seconds in all,
        // and a success in any round counts.
        while (retry < 3) {
            kotlinx.coroutines.delay(1000)
            AuthLogger.log("loop check subscribe info, retry count $retry")

            var status = SubscribeApi.fetchSubscribeInfo(null)
            if (status?.status == 1) {
                AuthLogger.log("loop check subscribe info, sign success")
                signed = true
            }

            retry++
        }
        AuthLogger.log("loop finish, signResult is $signed")
        // The result is 1 when signed and -4 otherwise.
        resultCallback?.tryEmit(if (!signed) -4 else 1)
    }

    @JvmStatic
    fun getScope(activity: Activity): CoroutineScope =
        if (activity is FragmentActivity) activity.lifecycleScope else scope

    @JvmStatic
    fun getToken(): String {

        // The order is: stored token, then configured token, then device id, then a hash of IMEI
        // plus package name. Whichever is found is stored, so later calls return it even if the
        // config changes.
        val token = PayPreferences.token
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
        // If no token could be found, null is stored and "" is returned.
        return tk ?: ""
    }

    @JvmStatic
    fun getAppVersionName2(): String {
        // A configured version takes priority and is not cached.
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
                // "" is cached on failure, so the lookup is not retried.
                AppUtils.versionName = ""
            }
        }
        return AppUtils.versionName!!
    }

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
            // When the user info fetch fails, the state is cleared and signed is reset to false.
            subscribeState.value = null
            PayPreferences.signed = false
        }
        return result
    }
}
