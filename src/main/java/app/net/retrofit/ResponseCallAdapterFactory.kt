/*
 * Supplies `ResponseCallAdapter` for every service method and never declines. The body type is the
 * first type argument, so `Call<Foo>` gives `Foo`. A non-parameterized return type fails the cast.
 */
package app.net.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return ResponseCallAdapter<Any>(responseType)
    }
}
