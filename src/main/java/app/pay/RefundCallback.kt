package app.pay

import api.ApiResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Resumes [cont] with the pay server's envelope of a cancel or refund request, or null when it failed. */
class RefundCallback(private val cont: CancellableContinuation<ApiResponse?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (cont.isActive) cont.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        val result = runCatching { GsonProvider.getGson().fromJson(body, ApiResponse::class.java) }.getOrNull()
        if (cont.isActive) cont.resume(result)
    }
}
