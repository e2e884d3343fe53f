/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 steps the
 * camera view's flash value and, when d is set, updates m's image and calls d.e. Any other mode
 * dismisses a ConfirmDialog. The target is cast to match the mode, so a wrong pairing throws
 * ClassCastException.
 */
package app.camera

import android.view.KeyEvent
import android.view.View
import app.pay.ConfirmDialog
import com.luck.picture.lib.camera.CustomCameraView
import com.xmhl.photoart.baibian.R

class FlashModeClickListener internal constructor(private val target: KeyEvent.Callback, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val cameraView = target as CustomCameraView
                // Cycles the flash type 33 (auto) -> 34 (on) -> 35 (off) -> 33
                if (++cameraView.a > 35) {
                    cameraView.a = 33
                }
                // The flash value still advances when d is null; only the image and d.e update are
                // skipped.
                if (cameraView.d != null) {
                    when (cameraView.a) {
                        33 -> {
                            cameraView.m.setImageResource(R.drawable.picture_ic_flash_auto)
                            // d.e gets the flash value minus 33, for example 34 gives 1.
                            cameraView.d.e(0)
                        }

                        34 -> {
                            cameraView.m.setImageResource(R.drawable.picture_ic_flash_on)
                            cameraView.d.e(1)
                        }

                        35 -> {
                            cameraView.m.setImageResource(R.drawable.picture_ic_flash_off)
                            cameraView.d.e(2)
                        }

                        else -> {}
                    }
                }
            }

            else -> {
                (target as ConfirmDialog).dismiss()
            }
        }
    }
}
