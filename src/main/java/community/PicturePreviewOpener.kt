/*
 * Hands the tapped image view and URL to PhotoActivity, and skips this when the fragment has no
 * activity.
 */
package community

import androidx.appcompat.widget.AppCompatImageView
import com.valnonix.ai.camera.ui.PhotoActivity

class PicturePreviewOpener(private val fragment: CommunityListFragment) : Function2<AppCompatImageView, String, Unit> {
    override fun invoke(imgView: AppCompatImageView, imgUrl: String) {
        fragment.activity?.let { activity -> PhotoActivity.Companion.open(activity, imgView, imgUrl) }
    }
}
