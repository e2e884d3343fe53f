/*
 * Opens the share dialog for the current cover and ignores repeat clicks within 300 ms.
 * AppContextHolder stores the last click time per view, keyed by the constructor's view rather
 * than the clicked one. Checkable views skip the throttle. Each dialog gets a timestamp as its
 * fragment tag.
 */
package app.ralridex

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder
import app.share.ShareFragment
import com.valnonix.ai.camera.ui.again.RalriDexActivity

class ThrottledClickListener(view: LinearLayoutCompat, private val activity: RalriDexActivity) : View.OnClickListener {
    val view: View = view
    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(this.view) > 300 || this.view is Checkable) {
            AppContextHolder.setSingleClickTime(this.view, currentTimeMillis)
            this.view as LinearLayoutCompat
            ShareFragment.newInstance(3, activity.viewModel._uiState.value.cover.url, activity.thirdId, activity.thirdId).show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
