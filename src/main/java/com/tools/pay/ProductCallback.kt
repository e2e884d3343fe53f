/*
 * Delivers a PayResult from an asynchronous OkHttp call to a suspended coroutine. The callback
 * reads the body only on a 2xx status and unwraps the result field of the JSON envelope. It
 * resumes the continuation once, using null for every failure path.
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
import model.PayResult
import java.io.IOException

class ProductCallback(val continuation: CancellableContinuation<PayResult?>) :
    Callback {


    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        var result: PayResult? = null
        if (body.isNotEmpty()) {
            try {
                val wrapper = GsonProvider.getGson().fromJson<ApiResultWrapper<*>?>(
                    body,
                    ProductTypeToken().type
                )
                // A null wrapper or a result of another type leaves result null. For example, a
                // body that is the JSON literal null parses to a null wrapper.
                if (wrapper?.result is PayResult) {
                    result = wrapper.result as? PayResult
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(result)
    }


    class ProductTypeToken : TypeToken<ApiResultWrapper<PayResult>>()
}
