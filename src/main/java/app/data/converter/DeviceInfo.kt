package app.data.converter

import androidx.room.TypeConverter
import app.json.GsonHolder
import com.google.gson.reflect.TypeToken

/** Room type converter: a list of urls kept as JSON text. */
class DeviceInfo {
    @TypeConverter
    fun fromList(list: List<String>?): String? = list?.let { GsonHolder.gson.toJson(it) }

    @TypeConverter
    fun toList(json: String?): List<String>? =
        json?.let { GsonHolder.gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
