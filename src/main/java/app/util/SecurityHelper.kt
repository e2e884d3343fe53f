/*
 * An EffectProcessor that offers two transform items and whose execute waits two seconds on the IO
 * dispatcher, then succeeds with an empty string. Its companion adds independent helpers: IV bytes
 * sized by a Cipher's block size, error logging under a fixed tag prefix, and a Media Store Uri
 * check.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.xmhl.photoart.baibian.R
import common.ToastUtils
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import model.EffectItem
import processor.EffectProcessor

class SecurityHelper : EffectProcessor {
    companion object {
        fun generateIv(
            ciph: Cipher,
            password: String?,
        ): ByteArray {
            val secR = SecureRandom()
            // ciph must report a positive block size. With 0, the write to index 0 of an empty
            // array throws.
            val ivSize = ciph.blockSize
            // A null or empty password is replaced by a random double's text, so pass is never
            // empty and the modulo never divides by zero.
            val pass = if (!TextUtils.isEmpty(password)) password!! else secR.nextDouble().toString()
            val codePoints = ByteArray(ivSize * 2)
            codePoints[0] = 0
            for (i in 1 until codePoints.size) {
                codePoints[i] = (pass.codePointAt(i % pass.length) and 0x7F).toByte()
                // Lower-half bytes hold 7-bit code points of pass, cycling through it. Each
                // upper-half byte is ANDed with codePoints[0], which is 0, so every byte from
                // ivSize onward is 0.
                if (i >= ivSize) codePoints[i] = (codePoints[0].toInt() and codePoints[i].toInt()).toByte()
            }
            val nonce = ByteArray(ivSize)
            secR.nextBytes(nonce)
            // For a 16-byte block, this xors the random bytes with codePoints[16] to
            // codePoints[31].
            for (i in 0 until ivSize) nonce[i] = (nonce[i].toInt() xor codePoints[ivSize + i].toInt()).toByte()
            return nonce
        }

        fun logError(tag:String,message:String){
            Log.e("SecurityComp10105306: $tag",message)
        }

        /**
         * Checks if the supplied [Uri] is a content [android.net.Uri] for the Media Store.
         * @param uri to check.
         * @return TRUE if yes, FALSE otherwise.
         */
        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
        }
    }
    override suspend fun execute(
        childModel: EffectItem,
        msg: String
    ): Result<String> {
        return withContext(Dispatchers.IO){
            // delay suspends without blocking the IO thread, and the caller resumes after at least
            // two seconds.
            delay(2000)
            Result.success("")
        }
    }

    override fun createItemList(): ArrayList<EffectItem> {
        val arrayList = arrayListOf<EffectItem>()

        // Each item pairs a label, a drawable loaded through ToastUtils and a key string, in
        // insertion order.
        arrayList.add(EffectItem("变为女性", ToastUtils.getDrawable(R.drawable.ic_transform_female), "TO_FEMALE"))
        arrayList.add(EffectItem("变为男性", ToastUtils.getDrawable(R.drawable.ic_transform_male), "TO_MALE"))

        return arrayList
    }
}
