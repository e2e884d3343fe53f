package transform

import android.view.View
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** The head bar's back closes the page. */
class HeadBarListener(private val activity: TransformImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
