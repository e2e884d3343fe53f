/*
 * Wraps the subscription endpoints: one suspending request for sign status and one blocking login
 * request. Both build their URL from getBaseUrl and send through the lazily created authClient,
 * which adds RegisterInterceptor on top of the header and logging interceptors. plainClient
 * differs only in lacking RegisterInterceptor. The suspending call bridges the OkHttp callback
 * into a coroutine, while login blocks its calling thread until the response arrives.
 */
package com.tools.pay

import app.pay.ApiResultWrapper
import app.pay.GsonProvider
import app.pay.HeaderInterceptor
import app.pay.LoggingInterceptor
import app.pay.InternalEnvironment
import app.pay.PayHelper
import app.pay.RegisterInterceptor
import app.service.ServerSetting
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import model.SignStatusResponse
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 訂閱相關 API 呼叫封裝。
 */
object SubscribeApi {

    /**
     * Each client is built on first use by its initializer and then reused for every later call.
     */
    private val authClient by lazy(AuthClientInitializer())
    private val plainClient by lazy(PlainClientInitializer())

    /**
     * 取得訂閱資訊（SignStatus）。
     */
    suspend fun fetchSubscribeInfo(payChannel: Int?) = suspendCancellableCoroutine<SignStatusResponse?> {
        // payChannel is added as a query parameter only when non-null; for example, 3 gives
        // /api/v1/user/subscribe/info?payChannel=3.
        val baseUrl = getBaseUrl()
        val request = Request.Builder().apply {
            val url = if (payChannel != null) {
                "$baseUrl/api/v1/user/subscribe/info?payChannel=$payChannel"
            } else {
                "$baseUrl/api/v1/user/subscribe/info"
            }
            url(url)
            get()
        }.build()
        // The callback resumes the coroutine with the parsed SignStatusResponse, or with null on
        // any failure, following the same steps as the other callbacks in this package.
        getHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                if (it.isActive) it.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { r -> if (r.isSuccessful) r.body?.string().orEmpty() else "" }
                var result: SignStatusResponse? = null
                if (body.isNotEmpty()) {
                    try {
                        val wrapper = GsonProvider.getGson().fromJson<ApiResultWrapper<*>?>(
                            body,
                            SubscribeInfoTypeToken().type
                        )
                        // Gson builds result as a SignStatusResponse through
                        // SubscribeInfoTypeToken. A null wrapper, such as one from a body of null,
                        // fails this check.
                        if (wrapper?.result is SignStatusResponse) {
                            result = wrapper.result as? SignStatusResponse
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (it.isActive) it.resume(result)
            }
        })
    }

    /**
     * 註冊並登入。
     */
    fun login(): Boolean {
        val baseUrl = getBaseUrl()
        val request = Request.Builder().apply {
            // Only login sets the Register header, and the request body is an empty JSON object.
            header("Register", "true")
            url("$baseUrl/api/v1/user/login")
            post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
        }.build()
        try {
            // execute blocks until the response arrives, so with the 30-second timeouts a stalled
            // server can hold the thread for up to that long per phase.
            val response = getHttpClient().newCall(request).execute()
            val body = response.use { r -> if (r.isSuccessful) r.body?.string().orEmpty() else "" }
            val json = GsonProvider.getGson()
                .fromJson(body, JsonObject::class.java)
            // Success is read from message.code, not from the HTTP status, so a body like
            // {"message":{"code":200}} returns true. An error status gives an empty body, and
            // fromJson then returns null. The exception that follows falls into the catch and
            // yields false.
            val code = json.get("message").asJsonObject.get("code").asInt
            return code == 200
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * Both hosts go through ServerSetting, so a set `app.server` replaces either. The internal
     * server is chosen only by PayConfig(environment = InternalEnvironment), which the app never sets.
     */
    fun getBaseUrl(): String {
        return if (PayHelper.getPayConfig().environment == InternalEnvironment) {
            ServerSetting.baseUrl("http://10.48.0.82:9977")
        } else {
            ServerSetting.baseUrl("https://api.example")
        }
    }

    /**
     * Every request in this object uses authClient; getPlainHttpClient is not called here.
     */
    fun getHttpClient(): OkHttpClient = authClient

    fun getPlainHttpClient(): OkHttpClient = plainClient


    class AuthClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // Allows TLS 1.3 and 1.2 connections as well as plain-text ones, so an http base URL
            // can still be reached.
            val specs = listOf(
                ConnectionSpec
                    .Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                    .build(),
                ConnectionSpec
                    .Builder(ConnectionSpec.CLEARTEXT)
                    .build()
            )
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(specs)
                .addInterceptor(RegisterInterceptor())
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()
        }
    }

    class PlainClientInitializer : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val specs = listOf(
                ConnectionSpec
                    .Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                    .build(),
                ConnectionSpec
                    .Builder(ConnectionSpec.CLEARTEXT)
                    .build()
            )
            // Uses the same timeouts, retry setting and connection specs as the auth client, but
            // without RegisterInterceptor.
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(specs)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()
        }
    }
}
