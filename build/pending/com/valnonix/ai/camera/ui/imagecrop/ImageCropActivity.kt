// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/imagecrop/ImageCropActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.imagecrop

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

class ImageCropActivity : AppCompatActivity() {
    companion object Launcher {
        fun start(activity: Activity, imagePath: String, defaultValue: Int, launcher: ActivityResultLauncher<Intent>? = null, requestCode: Int = 0) {
            val intent = Intent(activity, ImageCropActivity::class.java).putExtra("param:image_path", imagePath)
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }
    }
}
