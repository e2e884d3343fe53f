package app.ralridex

import android.view.View
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import model.ImageItem

/** A tap on a result image opens it in the photo viewer. */
class BannerImageClickListener(private val activity: RalriDexActivity) : (ImageItem, View, Int) -> Unit {
    override fun invoke(item: ImageItem, view: View, position: Int) {
        PhotoActivity.open(activity, view, item.url)
    }
}
