/*
 * Records the tapped view on the activity as its transition view, then opens that image URL in
 * PhotoActivity.
 */
package app.calmevex

import android.view.View
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity

class HeadItemClickHandler(
    private val activity: FenroDorHeadSelectActivity
) : (String, View, Int) -> Unit {
    override fun invoke(url: String, v: View, position: Int) {
        activity.transitionView = v
        PhotoActivity.open(activity, v, url)
    }
}
