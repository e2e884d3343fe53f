/*
 * Reports either a received token string or a failure code with its message.
 */
package app.pay

interface TokenCallback {
    fun onTokenReceived(token: String)
    
    fun onFailure(code: Int, message: String)
}
