package app.member

import android.view.View
import app.preview.PreviewHolder
import com.luck.picture.lib.PicturePreviewActivity

/**
 * The picture preview's back button: R8 had merged it into BackPressListener (type != 0). Not in
 * the build yet: PreviewHolder is missing; it comes in with the picture preview.
 */
class PreviewBackClickListener(private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as PreviewHolder).run {
            activity?.let { (it as PicturePreviewActivity).onBackPressed() }
        }
    }
}
