/*
 * Logs the user out with a GET call and reports whether the reply's message.code equals 200.
 */
package app.pay

import com.google.gson.JsonObject
import com.tools.pay.SubscribeApi
import okhttp3.Request

/**
 * 调用退出登录接口，返回码为 200 时返回 true。
 */
object LogoutLambda {
    suspend operator fun invoke(): Boolean {
        val url = SubscribeApi.getBaseUrl() + "/api/v1/user/logout"

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // An unparsable body, or a missing message or code, throws inside the try and so returns
        // false.
        return try {
            // execute() blocks the thread, so InitSessionLambda runs this on Dispatchers.IO; a
            // non-2xx reply becomes an empty body.
            val jsonBody = SubscribeApi.getPlainHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() ?: "" else ""
            }

            val responseJson =
                GsonProvider.get().parse(JsonObject::class.java, jsonBody)
            val message = responseJson.getAsJsonObject("message")
            val code = message.get("code").asInt

            code == 200

        } catch (e: Exception) {
            false
        }
    }
}
