/*
 * Turns the result of an asynchronous OkHttp call into the value of a suspended coroutine that
 * expects an OrderData. Both callbacks end by resuming the continuation. Any of these cases
 * resumes it with null: a network error, a non-2xx status, an empty body, bad JSON, or a result
 * that is not an OrderData.
 */
package com.tools.pay

import app.pay.ApiResultWrapper
import app.pay.GsonProvider
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import model.OrderData
import java.io.IOException

class DataCallback(val continuation: CancellableContinuation<OrderData?>) :
    Callback {


    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a coroutine that was already cancelled or resumed.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after the body is read, and a non-2xx status gives an empty
        // string, which skips parsing.
        val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        var result: OrderData? = null
        if (body.isNotEmpty()) {
            try {
                val wrapper = GsonProvider.getGson().fromJson<ApiResultWrapper<*>?>(
                    body,
                    DataTypeToken().type
                )
                if (wrapper?.result is OrderData) {
                    result = wrapper.result as? OrderData
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(result)
    }


    class DataTypeToken : TypeToken<ApiResultWrapper<OrderData>>()
}
