/*
 * Standalone helpers that share no state: analytics event forwarding, metadata lookup through the
 * shared MetadataResolver, a content Uri stream opener that returns null on failure, an
 * AnimatorSet padding extension, ASCII-only case conversion, and a factory that picks a RomAdapter
 * from the device brand.
 */
package app.util

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import media.MediaMetadata
import media.MetadataResolver
import rom.HuaweiRomAdapter
import rom.LenovoRomAdapter
import rom.OppoRomAdapter
import rom.RomAdapter
import rom.SamsungRomAdapter
import rom.VivoRomAdapter
import rom.XiaomiRomAdapter

/**
 * 记录日志
 * @param eventKey 事件key
 */
fun logEvent(eventKey: String) {
    Analytics.logEvent(eventKey, null)
}

fun formatLog(tag: String?, msg: String?) {
    "[%s][%s]".format(tag, msg ?: "")
}

fun Throwable.logStackTrace() {
    kotlin.runCatching {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        this.printStackTrace(pw)
        sw.toString()
    }
}

fun Context.queryMetadata(
    uri: Uri
): MediaMetadata {
    // The lookup uses this Context's contentResolver, and the resolver's result is returned as is.
    val metadata = MetadataResolver.instance.query(contentResolver, uri)
    return metadata
}

/**
 * Opens an OutputStream based on a content [android.net.Uri].
 * Any exception that occurs in this process is printed and otherwise ignored.
 * @param context to work with.
 * @param uri of the content that the stream should be opened for.
 * @return NULL if anything goes wrong, an OutputStream otherwise.
 */
fun openOutputStream2(context: Context, uri: Uri): OutputStream? {
    try {
        // ContentResolver.openOutputStream can return null or throw, for example when write access
        // is denied, and both cases reach the caller as null.
        val outputStream = context.contentResolver.openOutputStream(uri)
        return outputStream
    } catch (ex: Exception) {
        ex.printStackTrace()
        return null
    }
}

fun AnimatorSet.playTogetherWithDelay(items: ArrayList<Animator>) {
    // Holds the latest end time, startDelay plus duration, over all items: items of 100+300 ms and
    // 0+250 ms give 400 ms.
    var totalDuration: Long = 0
    for (i in items.indices) {
        val item = items[i]
        val duration = item.startDelay + item.duration
        if (duration > totalDuration) {
            totalDuration = duration
        }
    }
    val animator = ValueAnimator.ofInt(0, 0)
    animator.duration = totalDuration
    // The placeholder is inserted at index 0 of the caller's list, so that list grows by one. A
    // 0-to-0 animator changes no value and only lasts totalDuration.
    items.add(0, animator)
    this.playTogether(items)
}

//ASCII:
//A-Z:65-90
//a-z:97-122
//0-9:48-57
//(空格):32

// 按位运算符：^
// 大小写字母之间的转换可以使用按位运算符 ^ 来实现：
//将小写字母转换为大写字母(如果需要的话): char^=32
//将大写字母转换为小写字母(如果需要的话): char^=32
//将小写字母转换为大写字母(如果需要的话): char&=~32
fun String.toLowerCaseAscii(): String {
    val length = this.length
    // Only a string containing an ASCII uppercase letter is copied. Otherwise, including when it
    // is empty, the same instance is returned.
    for (i in 0 until length) {
        val char = this[i]
        if (char >= 'A' && char <= 'Z') {
            val newCharList = this.toCharArray()
            for (j in i until length) {
                val char2 = newCharList[j]
                if (char2 >= 'A' && char2 <= 'Z') {
                    // Only 'A' to 'Z' are flipped: 'B' (66) xor 32 gives 'b' (98), so "aBc"
                    // becomes "abc". Accented letters stay unchanged.
                    newCharList[j] = (char2.code xor 32).toChar()
                }
            }
            return String(newCharList)
        }
    }
    return this
}

fun String.toUpperCaseAscii(): String {
    val length = this.length
    for (i in 0 until length) {
        val char = this[i]
        // This mirrors the lowercase version: from the first 'a' to 'z' onward, 'q' (113) xor 32
        // gives 'Q' (81).
        if (char >= 'a' && char <= 'z') {
            val newCharList = this.toCharArray()
            for (j in i until length) {
                val char2 = newCharList[j]
                if (char2 >= 'a' && char2 <= 'z') {
                    newCharList[j] = (char2.code xor 32).toChar()
                }
            }
            return String(newCharList)
        }
    }
    return this
}

/**
 * 获取rom处理器
 * @return rom处理器
 */
fun createRomAdapter(): RomAdapter? {
    // 手机品牌
    val brand = Build.BRAND
    // TextUtils.isEmpty covers both a null and an empty brand.
    if (TextUtils.isEmpty(brand)){
        return null
    }
    // Groups are checked in this order and ignore case, so "Redmi" or "HONOR" match, and the first
    // match wins.
    if (brand.equals("huawei", true)
        || brand.equals("honor", true)
        || brand.equals("华为", true)
    ) {
        return HuaweiRomAdapter()
    }
    if (brand.equals("xiaomi", true)
        || brand.equals("redmi", true)
        || brand.equals("meitu", true)
        || brand.equals("小米", true)
    ) {
        return XiaomiRomAdapter()
    }
    if (brand.equals("vivo", true)) {
        return VivoRomAdapter()
    }
    if (brand.equals("oppo", true)
        || brand.equals("oneplus", true)
    ) {
        return OppoRomAdapter()
    }
    if (brand.equals("lenovo", true)
        || brand.equals("zuk", true)
    ) {
        return LenovoRomAdapter()
    }
    // Samsung is matched on Build.MANUFACTURER, not Build.BRAND. Any brand not listed yields null.
    if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true)) {
        return SamsungRomAdapter()
    }
    return null
}
