package app.pay

/**
 * 通用完成回调接口
 */
interface CompletionCallback {
    /**
     * 操作成功
     */
    fun onSuccess()
    
    /**
     * 操作失败
     */
    fun onFailure(code: Int, message: String)
}
