/*
 * Starts LoginOffActivity from the hosting activity when the item is tapped. The tap must pass the
 * 300 ms per-view debounce used by the other item listeners.
 */
package app.mine

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.login.LoginOffActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import app.common.AppContextHolder

/**
 * 注销
 */
class LogoffClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            // run executes only while the fragment is attached to an activity, so a tap after
            // detach still records its time but starts nothing.
            fragment.activity?.run {
                startActivity(Intent(fragment.activity, LoginOffActivity::class.java))
            }
        }
    }
}
