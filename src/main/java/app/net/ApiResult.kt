package app.net

/**
 * The server's reply envelope: `{"code": 200, "message": "...", "data": ...}`; code 200 is
 * success. A refusal may name its error key in `errorCode` (e.g. "H4007"). The no-arg constructor is needed for the offline reply of the call adapter.
 */
class ApiResult<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null,
    val errorCode: String? = null
) {
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
