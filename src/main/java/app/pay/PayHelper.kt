/*
 * Process-wide pay helper: init stores the application context and the PayConfig, and every later
 * call depends on both. Loading UI goes through the config's UIBridge hooks when they are set.
 * Otherwise it falls back to a lazily created RalriDexViewModel, which notifyPayFailed and
 * SkuPayFlow's success paths close through dismissDialog. The network helpers suspend on OkHttp
 * calls, and payByOrder and loadPayData hand off to SkuPayFlow and PayRepository.
 */
package app.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.pay.model.Feature
import com.tools.pay.DataCallback
import com.tools.pay.SubscribeApi
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import util.ToastUtils

/** The pay module's Huawei IAP code names it PaySdk. */
typealias PaySdk = PayHelper

@SuppressLint("StaticFieldLeak")
object PayHelper {
    private var dialog: RalriDexViewModel? = null
    /**
     * Must be set by init before requireContext, showPaySuccess or payChannelName runs, or the
     * lateinit access throws.
     */
    lateinit var context: Context
        private set
    internal lateinit var payConfig: PayConfig
        private set

    /** Sets the module up at process start: the application context and the config. */
    @JvmStatic
    fun init(context: Context, config: PayConfig) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // Activity.
        this.context = context.applicationContext
        payConfig = config
    }

    fun requireContext() = context
    internal fun showDialog(activity: Activity) {
        val bridge = PayHelper.getPayConfig().uiBridge
        if (bridge?.showLoading != null) {
            bridge.showLoading?.invoke(activity)
        } else {
            // Created only once until dismissDialog sets it to null, so repeated calls show the
            // same instance.
            if (dialog == null) {
                dialog = RalriDexViewModel(activity)
            }
            dialog?.show()
        }
    }
    val payState = PayCore.subscribeState

    fun getPayConfig() = payConfig

    internal fun <T> notifyPayFailed(
        activity: Activity,
        params: T?,
        msg: String,
        code: Int,
        onFailed: ((params: T?, code: Int, msg: String?) -> Unit)?
    ) {
        AuthLogger.log("pay onPayFailed $code $msg")
        dismissDialog(activity)
        // A caller-supplied onFailed replaces the default dialog; either way the loading UI has
        // already been closed.
        if (onFailed != null) {
            onFailed(params, code, msg)
        } else {
            ConfirmDialog(activity).setMessage(msg).setConfirmText(activity.getString(R.string.ok)).show()
        }
    }

    internal fun showPaySuccess() {
        ToastUtils.show(requireContext().getString(R.string.pay_sdk_pay_success))
    }


    internal fun dismissDialog(activity: Activity) {
        val bridge = PayHelper.getPayConfig().uiBridge
        if (bridge?.hideLoading != null) {
            bridge.hideLoading?.invoke(activity)
        } else {
            dialog?.dismiss()
            // Cleared so that the next showDialog builds a new dialog for its own activity.
            dialog = null
        }
    }
    /**
     * Suspends until DataCallback resumes the continuation with the result of the GET on the sku
     * config endpoint.
     */
    internal suspend fun fetchSkuConfig() = suspendCancellableCoroutine { cont->
        val url = SubscribeApi.getBaseUrl() + "/api/v1/sku/config"
        SubscribeApi.getHttpClient().newCall(Request.Builder().url(url).get().build()).enqueue(DataCallback(cont))
    }
    /**
     * Maps channel 0 to the pay_sdk_wx_app string, 1 to pay_sdk_alipay_app and any other value to
     * an empty string; SkuPayFlow uses it in its not-installed message.
     */
    internal fun payChannelName(channel: Int): String {
        return when (channel) {
            0 -> requireContext().getString(R.string.pay_sdk_wx_app)
            1 -> requireContext().getString(R.string.pay_sdk_alipay_app)
            else -> ""
        }
    }

    /** Pays a SKU: an order from the pay server, then the SKU's channel (SkuPayFlow). */
    internal suspend fun payByOrder(
        activity: Activity,
        sku: Feature,
        customData: Map<Any, Any>?,
        onFailed: ((Feature?, Int, String?) -> Unit)?,
        onSuccess: ((Feature) -> Unit)?,
    ) = SkuPayFlow(activity, sku, customData, onFailed, onSuccess).run()

    /** The store's product details for the ids (PayCore.updateProductInfo). */
    internal suspend fun fetchOrder(type: Int, list: ArrayList<String>) = loadPayData(type, list)

    internal suspend fun loadPayData(type: Int, list: ArrayList<String>) = PayRepository.load(type, list)
}
