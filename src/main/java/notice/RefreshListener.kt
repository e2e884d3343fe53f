/*
 * Connects the `SmartRefreshLayout` gestures to the notification view model. A pull reloads page 1
 * and a scroll to the end asks for the next page.
 */
package notice

import androidx.lifecycle.viewModelScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valnonix.ai.camera.ui.notification.NotificationActivity
import kotlinx.coroutines.launch
import notification.LoadMoreNotificationsLambda
import notification.RefreshNotificationsLambda

/** The notification list's pull to refresh (page 1 again) and load more (the next page). */
class RefreshListener(private val activity: NotificationActivity) : OnRefreshLoadMoreListener {
    override fun onRefresh(layout: RefreshLayout) {
        // The layout argument is not used. The refresh indicator is finished by `StateCollector`
        // once the resulting state arrives.
        activity.viewModel.viewModelScope.launch { RefreshNotificationsLambda(activity.viewModel)() }
    }

    override fun onLoadMore(layout: RefreshLayout) {
        // Launched in the view model's scope, so the load is cancelled when the view model is
        // cleared, not when the activity is.
        activity.viewModel.viewModelScope.launch { LoadMoreNotificationsLambda(activity.viewModel)() }
    }
}
