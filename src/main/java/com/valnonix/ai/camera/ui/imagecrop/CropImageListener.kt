package com.valnonix.ai.camera.ui.imagecrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import kotlin.math.max
import kotlin.math.min

object CropImageListener {
    /**
     * Cuts the image shown in [cropImageView] to the crop frame, saves it in the cache folder as
     * [fileName] (PNG when [keepAlpha], else JPEG) and ends [activity] with its path under
     * "param:image_path"; without an image nothing happens.
     */
    fun replyActResult(activity: Activity, keepAlpha: Boolean, cropImageView: CropImageView, fileName: String) {
        val image = cropImageView.viewBitmap ?: return
        // As uCrop does before a crop: the image first covers the whole frame.
        cropImageView.cancelAllAnimations()
        cropImageView.setImageToWrapCropBounds(false)
        val frame = RectF((cropImageView.parent as UCropView).overlayView.cropViewRect)
        Matrix().also { cropImageView.imageMatrix.invert(it) }.mapRect(frame)
        val left = frame.left.toInt().coerceIn(0, image.width - 1)
        val top = frame.top.toInt().coerceIn(0, image.height - 1)
        val right = min(image.width, max(left + 1, frame.right.toInt()))
        val bottom = min(image.height, max(top + 1, frame.bottom.toInt()))
        val cropped = Bitmap.createBitmap(image, left, top, right - left, bottom - top)
        val file = File(activity.cacheDir, fileName + if (keepAlpha) ".png" else ".jpg")
        file.outputStream().use {
            cropped.compress(if (keepAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 95, it)
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("param:image_path", file.path))
        activity.finish()
    }
}
