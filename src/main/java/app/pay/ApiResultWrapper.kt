/*
 * Gson-mapped API response that adds a nullable generic result field.
 */
package app.pay

import api.ApiResponse
import com.google.gson.annotations.SerializedName

class ApiResultWrapper<T> : ApiResponse() {
    @SerializedName("result")
    val result: T? = null
}
