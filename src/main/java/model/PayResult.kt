package model

import com.google.gson.annotations.SerializedName

/** The pay server's user state (`/api/v1/user/info`). */
data class PayResult(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("isVip") val isVip: Boolean = false,
    @SerializedName("isLifetime") val isLifetime: Boolean = false,
    /** An auto-renew contract is signed. */
    @SerializedName("signed") val signed: Boolean = false,
    @SerializedName("vipExpireTime") val vipExpireTime: Long = 0,
) {
    /** The ID shown when the server gives none: this device's pay token. */
    val defaultId: String get() = app.pay.PayCore.getToken()

    /** What a Huawei purchase carries to tell the pay server whose it is. */
    val developerPayload: String get() = userId

    /** The VIP end as a date. */
    val expireDate: String get() = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(vipExpireTime)

    companion object {
        /** The state after a payment went through, before the server's own state is fetched. */
        fun markPaid(result: PayResult) = result.copy(isVip = true)
    }
}
