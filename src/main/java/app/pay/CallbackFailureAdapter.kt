package app.pay

import ie.c_2

/**
 * 失败监听器适配器
 */
class CallbackFailureAdapter(
    val callback: (Result<Any?>) -> Unit
) : c_2 {
    /**
     * Wraps the exception in Result.failure, so callers handle both outcomes through one callback.
     */
    override fun a(e: Exception) {
        callback(Result.failure(e))
    }
}
