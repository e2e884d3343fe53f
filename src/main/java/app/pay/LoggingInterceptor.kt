package app.pay

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each pay server call and its HTTP status through AuthLogger. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        AuthLogger.log("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        AuthLogger.log("<-- ${response.code} ${request.url}")
        return response
    }
}
