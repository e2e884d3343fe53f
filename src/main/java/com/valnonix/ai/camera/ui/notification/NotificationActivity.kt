/*
 * Shows the notification list. onCreate installs the lazily inflated layout and feeds view model
 * states to a StateCollector. It links the title bar and the refresh layout's refresh and
 * load-more callbacks to listeners for this activity, then starts the first load.
 */
package com.valnonix.ai.camera.ui.notification

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.binding.ActivityNotificationBinding
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import about.CloseClickListener
import notification.EditorViewModel
import notice.LoadNotificationsTask
import notice.RefreshListener
import notice.StateCollector

class NotificationActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    val binding by lazy {
        ActivityNotificationBinding.bind(layoutInflater.inflate(R.layout.activity_notification, null, false))
    }

    val viewModel by viewModels<EditorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)

        // 仅在界面处于活跃状态时收集页面状态
        val collector = StateCollector(this)
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
        // lifecycleScope cancels the collection when the activity is destroyed.
        viewModel.state.flowWithLifecycle(lifecycle).onEach { collector.emit(it) }.launchIn(lifecycleScope)

        binding.titleBar.listener = CloseClickListener(this, 0)
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(RefreshListener(this))

        val value = viewModel
        // The load runs in viewModelScope, so it outlives configuration changes, yet each onCreate
        // starts another one.
        value.viewModelScope.launch { LoadNotificationsTask(value)() }
    }
}
