package n9

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PayRequest
import app.pay.GsonProvider
import app.pay.PayOrderCoroutine
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.PayCoin
import com.tools.pay.SubscribeApi
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import util.ToastUtils

/** The diamond page: packs from the pay server, the balance, and the purchase of the chosen pack. */
class PurchaseDiamondViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(DiamondUiState(balance = AppConfig.getBalanceInfo().diamond))
    val uiState = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            val packs = withContext(Dispatchers.IO) { runCatching { fetchPacks() }.getOrNull() }
            _uiState.update { it.copy(packs = packs.orEmpty(), failed = packs == null) }
        }
    }

    /** A payment finished outside the app (the pay app, a paid order) shows in the balance on return. */
    fun checkActiveSubscriptions() {
        viewModelScope.launch {
            PayCoin.refresh()
            _uiState.update { it.copy(balance = AppConfig.getBalanceInfo().diamond) }
        }
    }

    fun select(position: Int) = _uiState.update { it.copy(selected = position) }

    /** Orders the chosen pack for the logged-in user and pays it with the pack's channel. */
    fun purchase(activity: Activity) {
        val pack = uiState.value.packs.getOrNull(uiState.value.selected) ?: return
        val request = PayRequest(pack.skuId, pack.channel)
        val customData = mapOf<Any, Any>("userId" to AppConfig.getUserInfo().id)
        viewModelScope.launch {
            PayOrderCoroutine(activity, request, customData, { _, _, msg -> ToastUtils.show(msg) }, { checkActiveSubscriptions() }).run(viewModelScope)
        }
    }

    private fun fetchPacks(): List<DiamondPack>? {
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/sku/coin/list").get().build()
        SubscribeApi.getHttpClient().newCall(request).execute().use { response ->
            val body = GsonProvider.gson.fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
            val list = body?.getAsJsonArray("result") ?: return null
            return GsonProvider.gson.fromJson(list, object : TypeToken<List<DiamondPack>>() {}.type)
        }
    }
}
