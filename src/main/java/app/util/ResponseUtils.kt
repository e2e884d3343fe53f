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
}
