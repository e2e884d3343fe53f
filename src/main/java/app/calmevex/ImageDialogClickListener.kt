/*
 * Opens the share fragment for the selected head's image, behind the same 300 ms tap throttle.
 */
package app.calmevex

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder
import app.share.ShareFragment
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity

class ImageDialogClickListener(
    private val view: LinearLayoutCompat,
    private val activity: FenroDorHeadSelectActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            // Returns without showing anything when no head is selected or it has no URL.
            val imgUrl = activity.selectedHead?.url ?: return
            // The tag comes from the current time, so each show gets its own fragment tag.
            ShareFragment.newInstance(
                3, imgUrl
            ).show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
