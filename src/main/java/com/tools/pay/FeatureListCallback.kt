/*
 * Resolves a suspended coroutine with a list of Feature taken from the JSON response of an
 * enqueued OkHttp call. Parsing happens only for a successful, non-empty body. Every other
 * outcome, including an exception thrown by Gson, resumes the continuation with null.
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
import app.pay.model.Feature
import java.io.IOException

class FeatureListCallback(val continuation: CancellableContinuation<List<Feature>?>) :
    Callback {


    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a coroutine that was cancelled.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        var result: List<Feature>? = null
        if (body.isNotEmpty()) {
            try {
                val wrapper = GsonProvider.getGson().fromJson<ApiResultWrapper<*>?>(
                    body,
                    FeatureListTypeToken().type
                )
                // Only the outer List type can be checked at runtime because generics are erased.
                // The element type comes from the TypeToken Gson was given.
                if (wrapper?.result is List<*>) {
                    result = wrapper.result as? List<Feature>
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(result)
    }


    class FeatureListTypeToken : TypeToken<ApiResultWrapper<List<Feature>>>()
}
