/*
 * Turns a task failure into Result.failure carrying the exception and hands it to the callback.
 */
package app.pay

import com.huawei.hmf.tasks.OnFailureListener

/**
 * 失败监听器适配器
 */
class CallbackFailureAdapter(
    val callback: (Result<Nothing>) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(Result.failure(e))
    }
}
