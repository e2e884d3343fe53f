/*
 * Shows the custom-template tip toast on a click, with repeated clicks filtered per view through
 * click times stored in AppContextHolder.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R
import util.ToastUtils

class CustomTipsClickListener(imageView: AppCompatImageView) : View.OnClickListener {
    private val view: View = imageView

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        // A click passes when more than 300 ms have gone since the last accepted one, so clicks at
        // 1000 then 1250 drop the second; Checkable views always pass.
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            ToastUtils.show(R.string.make_preview_custom_tips)
        }
    }
}
