package app.service

import app.net.retrofit.FlowCallAdapterFactory
import app.net.retrofit.ResponseCallAdapterFactory
import config.AppConfig
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates Retrofit services; one Retrofit per base URL, all sharing one OkHttp client.
 */
object ServiceLocator {

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor())
            .build()
    }

    @JvmStatic
    fun <T> getService(api: Class<T>, info: Class<out BaseServiceInfo>): T {
        val baseUrl = info.getDeclaredConstructor().newInstance().baseUrl
        val retrofit = retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                // The Flow factory goes first: ResponseCallAdapterFactory claims every method.
                .addCallAdapterFactory(FlowCallAdapterFactory())
                .addCallAdapterFactory(ResponseCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit.create(api)
    }

    /** Sends the logged-in user's token in the "token" header; logged out, no header. */
    class TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = AppConfig.token()
            val request = if (token.isEmpty()) {
                chain.request()
            } else {
                chain.request().newBuilder().header("token", token).build()
            }
            return chain.proceed(request)
        }
    }
}
