/*
 * Collects the notification view model's states and drives the list adapter, the `StateView`
 * overlay and the refresh layout's indicators from each state's code. The constructor registers a
 * retry handler on the error layout, so it must be created after `activity.binding` exists. Every
 * emission replaces the list first, then branches on the code.
 */
package notice

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import com.github.nukc.stateview.StateView
import com.valnonix.ai.camera.ui.notification.NotificationActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import notification.NotificationUiState

/**
 * Shows the notification center's state (codes of ResultCollector): 300001 loading, 300003 no
 * notifications, 300004 the first page failed (retry), 300006 / 300007 a page shown, 300008 no more
 * pages, 300005 a later page failed. The failed state's retry loads page 1 again.
 */
class StateCollector(private val activity: NotificationActivity) : FlowCollector<NotificationUiState> {
    /**
     * One adapter per collector. It is attached to the `RecyclerView` lazily on the first
     * emission.
     */
    private val adapter = NotificationAdapter()

    init {
        activity.binding.stateView.setOnInflateListener(object : StateView.OnInflateListener {
            override fun onInflate(layoutResId: Int, view: View) {
                // `StateView` inflates several layouts, but only the error layout gets the retry
                // handler.
                if (layoutResId != R.layout.common_error_layout) return
                val retry = view.findViewById<View>(R.id.tv_retry)
                retry.setOnClickListener {
                    // The same 300 ms gate as the other retry buttons; Checkable views skip it.
                    val now = System.currentTimeMillis()
                    if (now - AppContextHolder.getSingleClickTime(retry) > 300L || retry is Checkable) {
                        AppContextHolder.setSingleClickTime(retry, now)
                        // Retry reuses the first-load task, so it asks for page 1 again rather
                        // than the page that failed.
                        activity.viewModel.viewModelScope.launch { LoadNotificationsTask(activity.viewModel)() }
                    }
                }
            }
        })
    }

    override suspend fun emit(value: NotificationUiState) {
        val binding = activity.binding
        // Attaching the adapter here instead of at construction means a collector that never
        // receives a state never touches the list.
        if (binding.recyclerView.adapter == null) binding.recyclerView.adapter = adapter
        // The list is set before the code is handled, so even the loading and failure states
        // replace the rows with `value.list`.
        adapter.setData(value.list)
        when (value.state) {
            300001 -> binding.stateView.showLoading()
            300003 -> {
                binding.refreshLayout.finishRefresh()
                binding.stateView.showEmpty()
            }
            300004 -> {
                // `finishRefresh(false)` marks the pull as failed before the retry view is shown.
                binding.refreshLayout.finishRefresh(false)
                binding.stateView.showRetry()
            }
            // A failed later page only stops the load-more indicator and keeps the rows already
            // shown.
            300005 -> binding.refreshLayout.finishLoadMore(false)
            300008 -> {
                binding.stateView.showContent()
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            else -> {
                binding.stateView.showContent()
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // Clearing no-more-data lets load-more run again after a refresh that follows a
                // 300008 state.
                binding.refreshLayout.setNoMoreData(false)
            }
        }
    }
}
