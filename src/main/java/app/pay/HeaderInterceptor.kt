package app.pay

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the pay server's identity headers: the device token, the app version and package. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("token", PayCore.getToken())
            .header("versionName", PayCore.getAppVersionName2())
            .header("packageName", PayHelper.requireContext().packageName)
            .build()
        return chain.proceed(request)
    }
}
