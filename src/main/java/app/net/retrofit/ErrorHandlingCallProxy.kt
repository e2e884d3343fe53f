/*
 * Wraps a Retrofit call so that `enqueue` first checks connectivity before any request is sent.
 * When online, the real call runs and `CallbackForwarder` turns non-2xx responses into
 * `onFailure`. When offline, the caller gets a synthetic HTTP 200 whose body is a fresh instance
 * of the response type, built with its no-argument constructor. Every other `Call` member,
 * including `execute`, goes straight to `delegate`.
 */
package app.net.retrofit

import android.net.ConnectivityManager
import com.valnonix.ai.camera.app.App
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import network.NetworkUtils
import okhttp3.Protocol
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * `responseType` must resolve to a class with a no-argument constructor, or the offline branch
 * throws from `enqueue`.
 */
class ErrorHandlingCallProxy<T : Any>(
    private val delegate: Call<T>,
    private val responseType: Type
) : Call<T> by delegate {

    override fun enqueue(callback: Callback<T>) {
        val context = App.context
        // The connectivity manager is looked up once and cached
        val networkAvailable = try {
            // The `ConnectivityManager` lives in a shared static field of `NetworkUtils`, so the
            // first lookup from any caller fills it for all callers.
            if (NetworkUtils.connectivityManager == null) {
                NetworkUtils.connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
            }
            // `== true` turns a null manager or null active network into offline.
            NetworkUtils.connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting == true
        } catch (e: Exception) {
            // Any exception during the check counts as offline, so the request is answered with
            // the empty body instead of being sent.
            false
        }
        // Offline answers arrive synchronously on the calling thread, with `delegate` as the call
        // and a placeholder localhost request.
        if (networkAvailable) {
            delegate.enqueue(CallbackForwarder(callback))
        } else {
            // Offline: answer with an empty instance of the response type
            callback.onResponse(
                delegate,
                Response.success(
                    getClassFromType<T>(responseType).getDeclaredConstructor().newInstance(),
                    okhttp3.Response.Builder()
                        .code(200)
                        .message("OK")
                        .protocol(Protocol.HTTP_1_1)
                        .request(Request.Builder().url("http://localhost/").build())
                        .build()
                )
            )
        }
    }

    /**
     * Reduces a type to its raw class; for example, `List<Foo>` gives `List` and `Foo` gives
     * `Foo`; wildcards and type variables throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getClassFromType(type: Type): Class<T> {
        return when (type) {
            is ParameterizedType -> type.rawType as Class<T>
            is Class<*> -> type as Class<T>
            else -> throw IllegalArgumentException("Unsupported type: $type")
        }
    }

    /**
     * Lets only successful responses reach `callback.onResponse`; transport errors pass through
     * unchanged.
     */
    private class CallbackForwarder<T : Any>(
        private val callback: Callback<T>
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                callback.onResponse(call, response)
            } else {
                // The error body is read in full as the exception message, or a fixed text is used
                // when there is no body.
                callback.onFailure(call, RuntimeException(response.errorBody()?.string() ?: "unknown network error"))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.onFailure(call, t)
        }
    }
}
