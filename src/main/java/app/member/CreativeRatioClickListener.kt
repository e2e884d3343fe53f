package app.member

import android.view.View
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

/**
 * The creative center's ratio button: R8 had merged it into DialogActionListener (type != 0). Not
 * in the build: no view of the creative center sets it.
 */
class CreativeRatioClickListener(private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as CreativeCenterActivity).run {
            ratioLazy.value.show(
                supportFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
    }
}
