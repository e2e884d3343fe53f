/*
 * When the IAP environment check task fails, it logs the error, clears the support flag and
 * reports the failure.
 */
package app.pay

import com.huawei.hmf.tasks.OnFailureListener

class EnvReadyFailureListener(private val callback: (Result<Boolean>) -> Unit) : OnFailureListener {

    override fun onFailure(e: Exception) {
        AuthLogger.log("HWIap isEnvReady fail, $e")
        HwIap.isSupported = false
        callback(Result.failure(e))
    }
}
