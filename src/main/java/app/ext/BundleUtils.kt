package app.ext

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Bundle
import java.io.File

/** Reads fragment arguments with a default for a missing bundle or key. */
object BundleUtils {
    fun getInt(bundle: Bundle?, key: String, defaultValue: Int): Int = bundle?.getInt(key, defaultValue) ?: defaultValue

    fun getString(bundle: Bundle?, key: String, defaultValue: String): String = bundle?.getString(key) ?: defaultValue

    /** Has the media scanner index a saved file, so that the gallery shows it. */
    fun scanFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }
}
