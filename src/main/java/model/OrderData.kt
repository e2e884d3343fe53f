package model

import app.member.UserBean
import com.google.gson.annotations.SerializedName

/** The pay server's SKU config for this user (`/api/v1/sku/config`): VIP state and the user. */
data class OrderData(
    @SerializedName("isVip") val isVip: Boolean = false,
    @SerializedName("userInfo") val userInfo: UserBean? = null,
)
