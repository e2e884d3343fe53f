package model

import com.google.gson.annotations.SerializedName

/**
 * The pay server's subscribe info (`/api/v1/user/subscribe/info`): status 1 = signed; the next
 * deduction's time (ms) and amount (cents) and the contract's pay channel.
 */
data class SignStatusResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("payChannel") val payChannel: Int? = null,
    @SerializedName("nextPayTime") val nextPayTime: Long = 0,
    @SerializedName("nextPayAmount") val nextPayAmount: Int = 0,
) {
    fun subStatus() = status
    fun payChannel() = payChannel
    fun nextPayTime() = nextPayTime
    fun nextPayAmount() = nextPayAmount
}
