/*
 * When the state view inflates its error layout, wires the retry view to load the first page of
 * records again, exactly as pull to refresh does.
 */
package app.income.listener

import android.view.View
import com.github.nukc.stateview.StateView
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import com.xmhl.photoart.baibian.R

/** The records' error layout: its retry loads the first page again. */
class DetailInflateListener(private val activity: WithdrawDetailActivity) : StateView.OnInflateListener {
    override fun onInflate(layoutResId: Int, view: View) {
        // Loading, empty and content layouts get no handler here.
        if (layoutResId == R.layout.common_error_layout) {
            view.findViewById<View>(R.id.tv_retry).setOnClickListener {
                DetailRefreshListener(activity).onRefresh(activity.binding.refreshLayout)
            }
        }
    }
}
