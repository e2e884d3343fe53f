package util

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.constraintlayout.widget.ConstraintLayout

// Moved here from the companion of app/util/ViewHelper.kt (out of the build: R8 merged it with the
// photo tools), where the share dialogs reach it.
/**
 * Draws the contents of the given View onto a Bitmap.
 * Returns a Bitmap that renders the provided View.
 */
fun ConstraintLayout.drawToBitmap2(config: Bitmap.Config): Bitmap {
    // width and height are 0 before layout, and createBitmap would reject them.
    if (!this.isLaidOut) {
        throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
    }
    val bitmap = Bitmap.createBitmap(this.width, this.height, config)
    val canvas = Canvas(bitmap)
    // Shifting by the negative scroll offset places the visible scrolled area at the
    // bitmap origin.
    canvas.translate(-this.scrollX.toFloat(), -this.scrollY.toFloat())
    this.draw(canvas)
    return bitmap
}
