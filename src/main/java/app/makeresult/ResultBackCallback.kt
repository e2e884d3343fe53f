/*
 * An enabled back-press callback that finishes the result activity instead of the default back
 * handling.
 */
package app.makeresult

import androidx.activity.OnBackPressedCallback
import com.valnonix.ai.camera.ui.result.MakeResultActivity

class ResultBackCallback(private val activity: MakeResultActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
