package app.util

import android.graphics.Bitmap
import java.io.File
import kotlin.math.min

/** Writes bitmaps to image files and scales them down. */
object ImageSaver {
    /** Writes [bitmap] as a JPEG to the file at [path] (its folder is made) and returns that file. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    /** As [saveBitmap], or null when the file cannot be written. */
    @JvmStatic
    fun save(bitmap: Bitmap, path: String): File? = runCatching { saveBitmap(bitmap, path) }.getOrNull()

    /** [bitmap] scaled to fit within [maxWidth] x [maxHeight], keeping its ratio; as is when it fits. */
    @JvmStatic
    fun scale(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (ratio >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }
}
