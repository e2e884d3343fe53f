package util

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valnonix.ai.camera.app.App

/** Resource getters and toasts on the application context. */
object ToastUtils {
    @JvmStatic
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getString(id: Int): String = App.context.getString(id)

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String = App.context.getString(id, *args)

    @JvmStatic
    fun d(id: Int): String = getString(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(App.context, id)

    /** A dimension resource in whole pixels. */
    @JvmStatic
    fun getDimen(id: Int): Int = App.context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimensionPx(id: Int): Int = getDimen(id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(App.context, id)

    /** Whether [text] holds more than blanks. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        // Toasts need the main thread; calls from elsewhere are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun show(id: Int) = show(getString(id))

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(id: Int) = show(id)

    @JvmStatic
    fun showShortText(text: CharSequence?) = show(text)

    /** A string resource formatted with [args] (the code's other name for getString with arguments). */
    @JvmStatic
    fun getFormatString(id: Int, vararg args: Any?): String = getString(id, *args)

    /** An amount of money without trailing zeros: 15.0 as "15", 12.50 as "12.5". */
    fun formatAmount(amount: Double): String = java.math.BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString()

    /** An amount kept in small units (fen, [unit] to one yuan) in yuan: 1250 by 100 as "12.5". */
    fun formatAmount(amount: Long, unit: Int): String =
        java.math.BigDecimal.valueOf(amount).divide(java.math.BigDecimal.valueOf(unit.toLong())).stripTrailingZeros().toPlainString()

    fun formatNumber(number: Int): String = number.toString()

    /** [value] / [divisor] with [decimals] decimals, cut (not rounded): 25000, 10000, 1 gives "2.5". */
    @JvmStatic
    fun formatScaled(value: Int, divisor: Int, decimals: Int): String =
        java.math.BigDecimal(value).divide(java.math.BigDecimal(divisor), decimals, java.math.RoundingMode.DOWN).toPlainString()
}
