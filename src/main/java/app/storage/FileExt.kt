package app.storage

import android.content.Context
import android.os.Environment
import java.io.File

/** Where saved images go: the shared Pictures folder, as FileUtils.saveToGallery keeps them. */
object FileExt {
    /** A new file path there, named by the time, for an image to save. */
    @JvmStatic
    fun getDownloadPath(context: Context): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto")
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg").path
    }
}
