package app.pay

import android.content.Context
import android.content.SharedPreferences

/** The pay module's stored session state (shared preferences "pay_sdk"). */
object PayPreferences {
    val prefs: SharedPreferences
        get() = PayHelper.requireContext().getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)

    /** The device is registered with the pay server (/api/v1/user/login answered 200). */
    var authorization: Boolean
        get() = prefs.getBoolean("authorization", false)
        set(value) = prefs.edit().putBoolean("authorization", value).apply()

    /** The token the pay server knows this device by; sent by HeaderInterceptor. */
    var token: String?
        get() = PrefsGetter(this)("token")
        set(value) = PrefsSetter(this)("token", value)

    /** True until the first session start has logged out any earlier session. */
    var isFirstOpen: Boolean
        get() = prefs.getBoolean("is_first_open", true)
        set(value) = prefs.edit().putBoolean("is_first_open", value).apply()

    /** An auto-renew contract is signed, as /api/v1/user/info last said. */
    var signed: Boolean
        get() = prefs.getBoolean("signed", false)
        set(value) = prefs.edit().putBoolean("signed", value).apply()

    /** The VIP state the pay server last answered (MemberHelper.refreshVipStatus stores it). */
    var isVip: Boolean
        get() = prefs.getBoolean("is_vip", false)
        set(value) = prefs.edit().putBoolean("is_vip", value).apply()
}
