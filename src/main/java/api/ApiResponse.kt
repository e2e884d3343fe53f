package api

import com.google.gson.annotations.SerializedName

/**
 * The pay server's response envelope: `{"message":{"code":200,"errorCode":"","msg":""}, ...}`.
 * Code 200 is success; code 300 with errorCode "H3015" means the device is not registered.
 */
open class ApiResponse {
    @SerializedName("message")
    val message: Status? = null

    fun status(): Status? = message

    class Status {
        @SerializedName("code")
        val code: Int = 0

        @SerializedName("errorCode")
        val errorCode: String? = null

        @SerializedName("msg")
        val msg: String? = null

        fun code(): Int = code

        fun errorCode(): String? = errorCode

        fun isSuccess(): Boolean = code == 200
    }
}
