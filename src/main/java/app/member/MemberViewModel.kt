package app.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pay.model.Feature
import com.tools.pay.FeatureListCallback
import com.tools.pay.SubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

/** Loads the member products (the pay server's SKU list) for launchMember's mode 1. */
class MemberViewModel : ViewModel() {
    /** The SKU list; null when it could not be loaded. */
    val productsLiveData = MutableLiveData<List<Feature>?>()

    fun loadProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            val products = suspendCancellableCoroutine<List<Feature>?> { cont ->
                val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/sku/skuAll").get().build()
                SubscribeApi.getHttpClient().newCall(request).enqueue(FeatureListCallback(cont))
            }
            productsLiveData.postValue(products)
        }
    }
}
