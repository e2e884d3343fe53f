/*
 * Loads the user's diamond orders from the pay server off the main thread. The result is published
 * as a PurchaseHistoryUiState through a StateFlow. One outcome code is chosen per load: failed,
 * empty or loaded.
 */
package l9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pay.GsonProvider
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tools.pay.SubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/** A diamond order of the pay server (`/api/v1/sku/coin/orders`); price in cents. */
data class DiamondOrder(
    @SerializedName("orderId") val orderId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Int = 0,
    @SerializedName("paid") val paid: Boolean = false,
    @SerializedName("createTime") val createTime: Long = 0,
)

/** The purchase history: the orders, and the page event (PAGE_LOADED, PAGE_EMPTY or PAGE_FAILED). */
data class PurchaseHistoryUiState(val orders: List<DiamondOrder> = emptyList(), val pageEvent: Int = PAGE_LOADING) {
    /**
     * The page-event codes; a new state starts at PAGE_LOADING until the first load finishes.
     */
    companion object {
        const val PAGE_LOADING = 0
        const val PAGE_LOADED = 1
        const val PAGE_EMPTY = 2
        const val PAGE_FAILED = 3
    }
}

/** The user's diamond orders, newest first. */
class PurchaseHistoryViewModel : ViewModel() {
    /**
     * Only this class writes the state; collectors get the read-only uiState.
     */
    private val _uiState = MutableStateFlow(PurchaseHistoryUiState())
    val uiState = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // runCatching turns any network or parse exception into null, the same as a reply
            // without a result array. Both cases become PAGE_FAILED.
            val orders = withContext(Dispatchers.IO) { runCatching { fetchOrders() }.getOrNull() }
            _uiState.update {
                when {
                    // A failed load keeps the orders already shown and only changes the event.
                    orders == null -> it.copy(pageEvent = PurchaseHistoryUiState.PAGE_FAILED)
                    // An empty list replaces the old orders. For example, 3 orders followed by an
                    // empty reply leaves 0 rows and PAGE_EMPTY.
                    orders.isEmpty() -> it.copy(orders = orders, pageEvent = PurchaseHistoryUiState.PAGE_EMPTY)
                    else -> it.copy(orders = orders, pageEvent = PurchaseHistoryUiState.PAGE_LOADED)
                }
            }
        }
    }

    /**
     * Must run off the main thread, because execute() blocks until the reply arrives.
     */
    private fun fetchOrders(): List<DiamondOrder>? {
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/sku/coin/orders").get().build()
        // use closes the response, including when parsing throws.
        SubscribeApi.getHttpClient().newCall(request).execute().use { response ->
            val body = GsonProvider.gson.fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
            // A missing body or missing "result" array returns null, which load treats as a
            // failure.
            val list = body?.getAsJsonArray("result") ?: return null
            return GsonProvider.gson.fromJson(list, object : TypeToken<List<DiamondOrder>>() {}.type)
        }
    }
}
