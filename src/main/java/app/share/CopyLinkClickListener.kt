/*
 * Copies the fragment's share link to the clipboard and shows a success toast when the copy icon
 * is tapped. The same 300 ms repeat-tap filter as the other share listeners applies.
 */
package app.share

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.xmhl.photoart.baibian.R
import ext.getSingleClickTime
import ext.setSingleClickTime
import app.log.AppLogger
import tools.ToastUtils

class CopyLinkClickListener(
    private val view: ImageView,
    private val fragment: ShareDetailFragment):View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            (view as? ImageView)?.let { ivSaveLink ->
                AppLogger.copyToClipboard(fragment.requireActivity(), fragment.getShareUrl())
                val tips = fragment.getString(R.string.copy_success)
                ToastUtils.showToast(tips)
            }
        }
    }
}
