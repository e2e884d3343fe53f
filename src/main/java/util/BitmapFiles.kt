package util

import android.graphics.Bitmap
import app.util.ImageSaver
import java.io.File

/** Writes the bitmap as a JPEG with a new time-based name into the folder [dir]; returns the file. */
fun Bitmap.saveToGivenPath(dir: String): File = ImageSaver.saveBitmap(this, File(dir, "${System.currentTimeMillis()}.jpg").path)
