package model

import com.google.gson.annotations.SerializedName

/** The pay server's subscribe info (`/api/v1/user/subscribe/info`): status 1 = signed. */
data class SignStatusResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("payChannel") val payChannel: Int? = null,
)
