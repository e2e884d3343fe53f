/*
 * Opens the fragment's image picker when the avatar is tapped. Clicks within 300 ms of the
 * previous accepted one are dropped unless the view is Checkable.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import com.google.android.material.imageview.ShapeableImageView
import app.common.getSingleClickTime
import app.common.setSingleClickTime

class ProfileAvatarClickListener(private val view: ShapeableImageView, private val fragment: ModifyUserInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            fragment.showEditDialog()
        }
    }
}
