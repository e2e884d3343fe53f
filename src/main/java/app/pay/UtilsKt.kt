/*
 * Small helpers for pixel sizes, JSON request bodies and cent prices.
 */
package app.pay

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.DecimalFormat

const val ZERO = 0

/**
 * RoundingMode.DOWN truncates to two decimals without trailing zeros: 1.2345 gives "1.23", 28.0
 * gives "28".
 */
private val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = java.math.RoundingMode.DOWN
}

/**
 * Uses the system display metrics: at density 2, 10.dpToPx() is 20f.
 */
fun Int.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun Map<*, *>.toJsonBody(): RequestBody {
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}

/** A price in cents as yuan, e.g. 2800 as "28" and 1990 as "19.9". */
fun formatPrice(price: Int): String = decimalFormat.format(price / 100.0)
