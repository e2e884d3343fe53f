/*
 * Serializes a value with the shared Gson instance; a null value gives null, not "null".
 */
package app.util

import app.json.GsonHolder

object JsonUtils {
    fun toJson(value: Any?): String? = value?.let { GsonHolder.gson.toJson(it) }
}
