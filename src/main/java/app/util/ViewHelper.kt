/*
 * A no-op EffectProcessor, with no items and an immediate empty success, whose companion converts
 * between hex text and bytes. hexToBytes accepts either case, while bytesToHex emits lowercase, so
 * {0xA5} becomes "a5" and converts back to 0xA5.
 */
package app.util

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.util.Locale
import model.EffectItem
import processor.EffectProcessor

class ViewHelper : EffectProcessor {
    companion object{
        /**
         * 以字节数组的形式返回字符串值。
         * */
        fun hexToBytes(str: String?): ByteArray {
            // Both null and empty input give an empty array instead of throwing.
            if (TextUtils.isEmpty(str)) {
                return ByteArray(0)
            }
            // Locale.ENGLISH keeps the uppercasing independent of the device locale.
            val strU: String = str!!.uppercase(Locale.ENGLISH)
            // Integer division drops a trailing odd character: "abc" yields one byte, from "ab".
            val byteArray = ByteArray(strU.length / 2)
            try {
                val strBytes = strU.toByteArray(charset("UTF-8"))
                for (i in byteArray.indices) {
                    // Byte.decode reads one hex digit at a time: 'A' gives 10, the shift makes
                    // 160, and toByte stores that as -96.
                    val high = (
                            java.lang.Byte.decode(
                                "0x" + String(
                                    byteArrayOf(strBytes[i * 2]),
                                    charset("UTF-8")
                                )
                            )
                                .toInt() shl 4
                            ).toByte()
                    // The high nibble shifted left 4, xor the low nibble, forms one byte: "a5"
                    // gives 0xA0 xor 0x05 = 0xA5. A non-hex character throws
                    // NumberFormatException. When it is caught, an empty array is returned.
                    byteArray[i] = (high.toInt() xor
                                java.lang.Byte.decode(
                                    "0x" + String(
                                        byteArrayOf(strBytes[i * 2 + 1]),charset("UTF-8")
                                    )
                                ).toInt()
                            ).toByte()
                }
            } catch (e: UnsupportedEncodingException) {
                // This branch does not return, so control falls through to returning the array as
                // filled so far.
                SecurityHelper.logError(
                    "HexUtil",
                    "hex string 2 byte array exception : " + e.message
                )
            } catch (e: NumberFormatException) {
                SecurityHelper.logError(
                    "HexUtil",
                    "hex string 2 byte array exception : " + e.message
                )
                return ByteArray(0)
            }
            return byteArray
        }

        /**
         * 字节数组处理成字符串
         * */
        fun bytesToHex(data: ByteArray?): String {
            if (data == null || data.isEmpty()) {
                return ""
            }
            val sb = StringBuilder()
            for (i in data.indices) {
                // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and prints as
                // "ff".
                val hex = Integer.toHexString(data[i].toInt() and 0xFF)
                // Single-digit values get a leading zero so that every byte takes two characters:
                // 5 becomes "05".
                if (hex.length == 1) {
                    sb.append('0')
                }
                sb.append(hex)
            }
            return sb.toString()
        }
    }
    override fun createItemList(): ArrayList<EffectItem> {
        // No effects are offered, and execute below returns at once without switching dispatcher.
        return arrayListOf()
    }

    override suspend fun execute(
        childModel: EffectItem,
        msg: String
    ): Result<String> {
        return Result.success("")
    }
}
