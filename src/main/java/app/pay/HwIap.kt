/*
 * Checks whether Huawei in-app purchase is usable and queries product info through it, turning the
 * callback-based Task API into coroutines. checkEnv caches a positive result in isSupported, which
 * the failure listener resets. querySubProducts calls checkEnv first and returns an empty list
 * when that check fails. Otherwise it awaits obtainProductInfo through awaitTask.
 */
package app.pay

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.support.api.client.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task

object HwIap {

    /**
     * Set true only after isEnvReady returns code 0 on a Huawei device; once it is true, checkEnv
     * skips every later check.
     */
    @JvmField
    var isSupported = false

    @JvmStatic
    fun checkEnv(callback: (Result<Boolean>) -> Unit) {
        if (isSupported) {
            callback(Result.success(true))
            return
        }

        // Probes for the IAP class at runtime; an empty string means the class loaded, and any
        // other text becomes the failure message.
        val clsCheck = try {
            Class.forName("com.huawei.hms.iap.Iap")
            ""
        } catch (e: Exception) {
            "NoClassDefFoundError: Didn't find class \"com.huawei.hms.iap.Iap\" "
        }
        if (clsCheck.isNotEmpty()) {
            AuthLogger.log("checkEnv fail, $clsCheck")
            callback(Result.failure(IllegalStateException(clsCheck)))
            return
        }

        val task = Iap.getIapClient(PaySdk.context).isEnvReady()
        task.addOnSuccessListener(OnSuccessListener<IsEnvReadyResult> {
            val returnCode = it.returnCode
            // A nonzero return code fails with the SDK's own code and message; code 0 on a
            // non-Huawei device fails with code -1.
            val result = if (returnCode != 0) {
                Result.failure(IapApiException(Status(returnCode, it.errMsg)))
            } else if (AppConfigHolder.isHuaweiDevice()) {
                // 返回成功后仍需通过设备校验才视为支持
                isSupported = true
                Result.success(true)
            } else {
                Result.failure(IapApiException(Status(-1, "not huawei device")))
            }
            AuthLogger.log("HWIap isEnvReady success, isSupport=$isSupported")
            callback(result)
        })
        task.addOnFailureListener(EnvReadyFailureListener(callback))
    }

    suspend fun querySubProducts(priceType: Int, productIds: ArrayList<String>): List<ProductInfo> {
        // Suspends until checkEnv calls back; only whether the check succeeded matters here, so
        // the error itself is dropped.
        val checkEnvResult = suspendCancellableCoroutine<Boolean> {
            checkEnv { res ->
                if (it.isActive) {
                    it.resume(res.isSuccess)
                }
            }
        }

        if (!checkEnvResult) {
            return emptyList()
        }

        val req = ProductInfoReq().apply {
            this.priceType = priceType
            this.productIds = productIds
        }
        val result = awaitTask(Iap.getIapClient(PaySdk.context).obtainProductInfo(req))
        result.exceptionOrNull()?.let {
            AuthLogger.log("HwIap querySubProducts fail, $it")
        }
        return result.getOrNull()?.productInfoList ?: emptyList()
    }

    /**
     * Resumes with whichever listener fires first; the isActive checks keep a cancelled coroutine
     * from being resumed.
     */
    suspend fun <TResult> awaitTask(task: Task<TResult>): Result<TResult> {
        return suspendCancellableCoroutine {
            task.addOnSuccessListener { r ->
                if (it.isActive) {
                    it.resume(Result.success(r))
                }
            }
            task.addOnFailureListener { f ->
                if (it.isActive) {
                    it.resume(Result.failure(f))
                }
            }
        }
    }

    abstract class ProductBase(productId: String)
}
