package app.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

object FileUtils {
    /** Copies the image at [path] into the shared Pictures folder and has the media scanner index it. */
    @JvmStatic
    fun saveToGallery(path: String, context: Context): File {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto")
        dir.mkdirs()
        val target = File(dir, File(path).name)
        File(path).copyTo(target, overwrite = true)
        MediaScannerConnection.scanFile(context, arrayOf(target.path), null, null)
        return target
    }
}
