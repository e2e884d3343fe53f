package app.pay

import api.ApiResponse
import vd.c_2

/**
 * Generic response envelope; the payload is read from the "result" field.
 */
class ApiResultWrapper<T> : ApiResponse() {
    @c_2("result")
    val result: T? = null
}
