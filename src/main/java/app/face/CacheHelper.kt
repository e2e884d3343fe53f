package app.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object CacheHelper {
    /**
     * A JPEG copy of [file] in the folder [dir], scaled down so that its longer side is at most
     * [maxSide] pixels; fails when the file is not an image.
     */
    fun compressImage(file: File, maxSide: Int, dir: String): File {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IllegalArgumentException("not an image: $file")
        val scale = minOf(1f, maxSide.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        return File.createTempFile("check_", ".jpg", File(dir)).also { out ->
            out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }
}
