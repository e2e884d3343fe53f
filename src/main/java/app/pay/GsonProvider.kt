/*
 * One Gson instance shared by the pay module, read through the field, getGson or parse.
 */
package app.pay

import com.google.gson.Gson

/** The pay module's Gson. */
object GsonProvider {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun get(): GsonProvider = this

    fun <T> parse(type: Class<T>, json: String): T = gson.fromJson(json, type)
}
