package h9

import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

/** The top bar's back: closes the creator center. */
class ContentTopHandler(private val activity: CreativeCenterActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
