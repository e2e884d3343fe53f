package app.net.retrofit

import app.net.ApiResult
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.awaitResponse

/**
 * Methods returning Flow<T>: the reply is read as ApiResult<T>, and the flow emits its data once
 * (null when a successful reply has none); any other reply fails the flow with ApiException.
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        val dataType = getParameterUpperBound(0, returnType as ParameterizedType)
        return FlowCallAdapter<Any>(TypeToken.getParameterized(ApiResult::class.java, dataType).type)
    }

    class FlowCallAdapter<T>(private val responseType: Type) : CallAdapter<ApiResult<T>, Flow<T?>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<ApiResult<T>>): Flow<T?> = flow {
            val response = call.clone().awaitResponse()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw ApiException(response.code(), response.message())
            }
            if (!body.isSuccess()) {
                throw ApiException(body.code, body.message, body.errorCode)
            }
            emit(body.data)
        }
    }
}
