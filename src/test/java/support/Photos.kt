package support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.valnonix.ai.camera.app.App
import java.io.File

/** Test photos (a face is a skin-toned oval on blue, as the face stand-in reads it) and the picker's answer. */
object Photos {
    fun write(name: String, width: Int = 600, height: Int = 800, face: Boolean = true): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(40, 80, 200))
        if (face) canvas.drawOval(width * 0.25f, height * 0.2f, width * 0.75f, height * 0.7f, Paint().apply { color = Color.rgb(224, 172, 140) })
        val file = File(App.instance.cacheDir, "$name.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /** Waits for PictureSelector to be opened, then answers with [paths] as its screen would. */
    fun pick(vararg paths: String) {
        TestServer.await { PictureSelectionConfig.listener != null }
        val listener = PictureSelectionConfig.listener
        PictureSelectionConfig.listener = null
        listener.onResult(paths.map { LocalMedia().apply { path = it } })
    }
}
