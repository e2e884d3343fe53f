/*
 * Null-tolerant readers of an ApiResult: a null reply counts as a failure with code 0 and no
 * message, and dataOf turns a failure into an exception.
 */
package app.util

import app.net.ApiResult

object ResponseUtils {
    @JvmStatic
    fun isSuccess(response: ApiResult<*>?): Boolean = response?.isSuccess() == true

    @JvmStatic
    fun isSuccessful(response: ApiResult<*>?): Boolean = isSuccess(response)

    @JvmStatic
    fun getCode(response: ApiResult<*>?): Int = response?.code ?: 0

    @JvmStatic
    fun getMessage(response: ApiResult<*>?): String? = response?.message

    /** The reply's data; a reply that is not a success throws its ApiException. */
    @JvmStatic
    fun <T> dataOf(response: ApiResult<T>): T? {
        // The exception also carries the reply's errorCode.
        if (!isSuccess(response)) throw network.ApiException(getCode(response), getMessage(response), response.errorCode)
        return response.data
    }
}
