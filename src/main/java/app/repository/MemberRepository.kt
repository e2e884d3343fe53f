package app.repository

import app.member.MemberDetailBean
import app.member.SubscribeRecord
import app.pay.GsonProvider
import app.pay.model.Feature
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.SubscribeApi
import app.pay.toJsonBody
import okhttp3.Request

/**
 * The member page's products: each SKU of the pay server (`/api/v1/sku/skuAll`) read twice, as
 * the card it shows (MemberDetailBean) and as the SKU that is paid (Feature); and the restore of a
 * membership by account and password.
 */
class MemberRepository {
    /** Null when the list could not be loaded. Blocking: call it off the main thread. */
    fun getProducts(): List<Pair<MemberDetailBean, Feature>>? {
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/sku/skuAll").get().build()
        SubscribeApi.getHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val gson = GsonProvider.gson
            val body = gson.fromJson(response.body?.string().orEmpty(), JsonObject::class.java) ?: return null
            val list = body.getAsJsonArray("result") ?: return null
            return list.map { gson.fromJson(it, MemberDetailBean::class.java) to gson.fromJson(it, Feature::class.java) }
        }
    }

    /**
     * Binds this device's pay user to the member account [key] / password [value]
     * (`/api/v1/user/account/query`): (true, "") when the pair is right, else (false, the server's
     * message). Blocking: call it off the main thread.
     */
    fun queryAccount(key: String, value: String): Pair<Boolean, String> {
        val body = mapOf("account" to key, "password" to value).toJsonBody()
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/user/account/query").post(body).build()
        return try {
            SubscribeApi.getHttpClient().newCall(request).execute().use { response ->
                val json = GsonProvider.gson.fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
                val message = json?.getAsJsonObject("message")
                (message?.get("code")?.asInt == 200) to (message?.get("msg")?.asString.orEmpty())
            }
        } catch (e: Exception) {
            false to ""
        }
    }

    /** The user's membership payments (`/api/v1/user/subscribe/records`). Blocking: call it off the main thread. */
    fun querySubscribeRecord(): List<SubscribeRecord> {
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/user/subscribe/records").get().build()
        SubscribeApi.getHttpClient().newCall(request).execute().use { response ->
            val body = GsonProvider.gson.fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
            val list = body?.getAsJsonArray("result") ?: throw IllegalStateException("no records")
            return GsonProvider.gson.fromJson(list, object : TypeToken<List<SubscribeRecord>>() {}.type)
        }
    }
}
