package app.ixralor.ui

import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The manager's pull to refresh (R8 had merged library callbacks into this class; they are left
 * out). owner must be the IxraLorManagerActivity.
 */
class MultiCallbackHandler(private val owner: Any) : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        val activity = owner as IxraLorManagerActivity
        activity.viewModel.refresh()
    }
}
