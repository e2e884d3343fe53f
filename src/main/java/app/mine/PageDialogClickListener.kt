/*
 * Shows the share detail dialog with the "page_mine" argument in the fragment's child fragment
 * manager when the button is clicked, with a 300 ms debounce per view.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import app.share.ShareDetailFragment
import com.valnonix.ai.widget.radiusview.RadiusTextView

class PageDialogClickListener(view: RadiusTextView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val dialog = ShareDetailFragment.newInstance("page_mine")
            // The tag is the clock time at the moment of showing, so each dialog that is shown
            // gets a different tag.
            dialog.show(owner.childFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
