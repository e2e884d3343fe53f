/*
 * Hands Retrofit the declared body type and wraps each created call in `ErrorHandlingCallProxy`,
 * passing that same type along.
 */
package app.net.retrofit

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResponseCallAdapter<R : Any>(
    private val responseType: Type
) : CallAdapter<R, Call<R>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Call<R> {
        return ErrorHandlingCallProxy(call, responseType)
    }

}
