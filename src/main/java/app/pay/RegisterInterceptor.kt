/*
 * Ensures registration has happened before a request goes out, and registers again once when the
 * reply carries status 300 with error H3015. The registered flag lives in
 * PayPreferences.authorization, shared by every call through this interceptor, and
 * SubscribeApi.login() sets it.
 */
package app.pay

import api.ApiResponse
import com.tools.pay.SubscribeApi
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

internal class RegisterInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Here authorization means the request carries a Register header; such requests skip both
        // registration steps.
        val authorization =
            originRequest.header("Register") != null
        val builder = originRequest.headers.newBuilder()
        if (!authorization && !PayPreferences.authorization) {
            // The flag is read again under the lock, so requests that queued behind a successful
            // login don't call it again.
            synchronized(this) {
                //获取注册状态
                var authorization = PayPreferences.authorization
                if (!authorization) {
                    //注册
                    authorization = SubscribeApi.login()
                    //缓存注册状态
                    PayPreferences.authorization = authorization
                }
            }
        }
        val request = originRequest.newBuilder().headers(builder.build()).build()
        var response = chain.proceed(request)
        val body = response.body
        // string() reads and closes the body, so it is rebuilt from bodyString before returning.
        val bodyString = body?.string() ?: ""
        try {
            if (!authorization && bodyString.isNotEmpty()) {
                val parse =
                    GsonProvider.get().parse(ApiResponse::class.java, bodyString)
                if (parse.status()?.code() == 300) {
                    val err = parse.status()?.errorCode()
                    if (err == "H3015") {
                        //清除注册状态
                        PayPreferences.authorization = false
                        // No re-read here: each request seeing H3015 calls login itself.
                        synchronized(this) {
                            //******重新注册授权***********
                            AuthLogger.log("${err}, register again")
                            //缓存注册状态
                            PayPreferences.authorization = SubscribeApi.login()
                        }
                        //重新执行原接口
                        AuthLogger.log("start original request again")
                        val originRequestAuth = originRequest.newBuilder().headers(
                            builder
                                .build()
                        ).build()
                        // The retry's reply is returned unread, so it is not checked for H3015
                        // again.
                        response = chain.proceed(originRequestAuth)
                        return response
                    }
                }
            }
        } catch (e: IOException) {
            // Network errors still propagate; parse or other errors are ignored and the original
            // body is returned.
            throw e
        } catch (ignore: Exception) {
        }
        return response.newBuilder()
            .body(bodyString.toResponseBody(body?.contentType())).build()
    }
}
