/*
 * Holds member-page state as LiveData and drives payment, product loading, WeChat login and
 * account queries from coroutines in viewModelScope. Background work publishes with postValue,
 * while setLoading picks setValue or postValue by thread. startPay sends Google-billed products
 * through a billing task and all others through an order payment; success runs ConfigLoadCoroutine
 * and failure posts a false pay result. An attached countdown timer is cancelled when the view
 * model is cleared.
 */
package app.member

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.pay.CompletionCallback
import app.pay.GoogleBilling
import app.pay.GoogleFailCallback
import app.pay.GooglePurchaseCallback
import app.pay.GooglePurchaseTask
import app.pay.GoogleSuccessCallback
import app.pay.AuthLogger
import app.pay.PayCore
import app.pay.PayHelper
import app.pay.model.Feature
import app.repository.MemberRepository
import app.timer.CancelLogMessage
import app.timer.CountdownTimerBase
import app.util.LogUtils
import app.wechat.WeChatApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayViewModel : ViewModel() {
    val paySdk by lazy { MemberRepository() }
    /**
     * Products paired with their features; set to null after a failed load, so observers must
     * handle null.
     */
    val productsLiveData by lazy { MutableLiveData<List<Pair<MemberDetailBean, Feature>>?>() }
    val resultLiveData by lazy { MutableLiveData<Pair<Boolean, String>>() }
    val payResultLiveData by lazy { MutableLiveData<Pair<Feature, Boolean>>() }
    val errorLiveData by lazy { MutableLiveData<Long>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val loginLiveData by lazy { MutableLiveData<Pair<Boolean, MemberException?>>() }
    val stringListLiveData = MutableLiveData<List<String>>()
    /**
     * Token cache read and filled by cachedValueCoroutine; empty means no token is stored yet.
     */
    var cachedText = ""
    var countDownTimer: CountdownTimerBase? = null

    override fun onCleared() {
        // Cancels under the timer's lock: sets its cancelled flag and removes pending what=1
        // messages from its handler.
        countDownTimer?.let { timer ->
            synchronized(timer) {
                LogUtils.d("CustomCountDownTimer", CancelLogMessage())
                timer.isCancelled = true
                timer.handler.removeMessages(1)
            }
        }
        countDownTimer = null
    }

    fun startPay(activity: FragmentActivity, sku: Feature) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Success hops back to the main dispatcher before running the config load for the paid
            // product.
            val onSuccess: (Feature) -> Unit = { paidSku ->
                viewModelScope.launch(Dispatchers.Main) {
                    ConfigLoadCoroutine(this@PayViewModel, paidSku).run()
                }
            }
            // Falls back to the requested sku when the failure reports none; the code and message
            // are ignored.
            val onFail: (Feature?, Int, String?) -> Unit = { failedSku, _, _ ->
                payResultLiveData.postValue((failedSku ?: sku) to false)
            }
            AuthLogger.log("pay $sku")
            // Pay type 5 goes through Google billing; every other pay type pays by order.
            if (sku.payType == 5) {
                val productId = sku.googleProductId ?: ""
                // A missing or blank product id fails at once with code -1, without any billing
                // call.
                if (productId.isBlank()) {
                    val message = activity.getString(R.string.pay_sdk_failed_to_pay)
                    PayHelper.notifyPayFailed(activity, sku, message, -1, onFail)
                } else {
                    // Purchase type expected by the billing task for this product type
                    val purchaseType = when (sku.productType) {
                        // For example productType 1 maps to 1, 3 maps to 0, and 2 or any other
                        // value maps to 2.
                        1 -> 1
                        3 -> 0
                        else -> 2
                    }
                    val successCallback = GoogleSuccessCallback(onSuccess, sku)
                    val failCallback = GoogleFailCallback(onFail, sku, activity)
                    // The dialog is shown before the billing task starts.
                    PayHelper.showDialog(activity)
                    val purchaseCallback = GooglePurchaseCallback(purchaseType, activity, productId, successCallback, failCallback)
                    GoogleBilling.execute(GooglePurchaseTask(purchaseType, activity, productId, purchaseCallback))
                }
            } else {
                // The order payment runs in PayCore's scope for the activity, not in
                // viewModelScope.
                PayCore.getScope(activity).launch {
                    PayHelper.payByOrder(activity, sku, null, onFail, onSuccess)
                }
            }
        }
    }

    fun loadProducts() {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only products whose feature price is above 100 are kept; a null list from the
                // repository stays null and is posted as such.
                val products = paySdk.getProducts()?.filter { it.second.price > 100 }
                productsLiveData.postValue(products)
            }
            catch (e: Exception) {
                e.printStackTrace()
                productsLiveData.postValue(null)
            }
            // Reached after both success and a caught exception, so loading is cleared either way.
            setLoading(false)
        }
    }

    fun loginWeChat() {
        val wxAppId = MemberHelper.configBean.wxAppId
        val callback = object : CompletionCallback {
            override fun onFailure(code: Int, message: String) {
                loginLiveData.postValue(false to MemberException(code, message))
            }

            override fun onSuccess() {
                loginLiveData.postValue(true to null)
            }
        }
        // Marks the pending WeChat request as a login before any branch, including the early
        // failures.
        WeChatApi.requestType = 0
        // An empty app id fails with code -1 without touching the WeChat API.
        if (wxAppId.isEmpty()) {
            AuthLogger.log("loginWeChat wxAppId cannot empty")
            callback.onFailure(-1, "\u5fae\u4fe1appId\u4e3a\u7a7a")
        } else {
            // The API is created and registered only while WeChatApi holds none, then reused.
            if (WeChatApi.wxApi == null) {
                WeChatApi.wxApi = WXAPIFactory.createWXAPI(PayHelper.context, wxAppId, false).apply { registerApp(wxAppId) }
            }
            if (WeChatApi.wxApi?.isWXAppInstalled == true) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "pay_auth"
                WeChatApi.wxApi?.sendReq(req)
                // Nothing is posted on this path; the result can only arrive through the stored
                // callback.
                WeChatApi.loginCallback = callback
            } else {
                // A missing WeChat app fails with code -10.
                callback.onFailure(-10, "\u5fae\u4fe1\u672a\u5b89\u88c5")
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // setValue applies immediately on the main thread; elsewhere postValue is needed, since
        // LiveData.setValue throws off the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread){
            loadingLiveData.setValue(isLoading)
        }else{
            loadingLiveData.postValue(isLoading)
        }
    }

    fun accountQuery(key: String, value: String) {
        // Runs on viewModelScope's default main dispatcher.
        viewModelScope.launch { AccountQueryCoroutine(this@PayViewModel, key, value).run() }
    }

    /** The member agreement tick as the member page last left it. */
    fun agreeButtonLiveData() = liveData { emit(MemberPrefs.agreeButton) }
}
