/*
 * Closes the share dialog when the close icon is tapped, dropping any repeat tap within 300 ms of
 * the last accepted one unless the view is Checkable.
 */
package app.share

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import ext.getSingleClickTime
import ext.setSingleClickTime

class CloseClickListener(
    private val view: ImageView,
    private val fragment: ShareDetailFragment):View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The last accepted time is stored on the constructor's view, not on v, so it is shared
        // with any other code reading that view's click time.
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            (view as? ImageView)?.let { ivClose ->
                fragment.dismissDialog()
            }
        }
    }
}
