package com.valnonix.ai.camera.ui.notification

import android.os.Bundle
import androidx.activity.q_2
import androidx.activity.viewModels
import androidx.lifecycle.l_2
import base.BaseActivity
import binding.ActivityNotificationBinding
import com.xmhl.photoart.baibian.R
import ext.activityScope
import flow.FlowCollectorWrapper
import flow.FlowUtils
import launcher.CoroutineLauncher
import about.CloseClickListener
import notification.EditorViewModel
import notice.LoadNotificationsTask
import notice.RefreshListener
import notice.StateCollector

class NotificationActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val binding by lazy {
        ActivityNotificationBinding.bind(layoutInflater.inflate(R.layout.activity_notification, null, false))
    }

    private val viewModel by viewModels<EditorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.google.gson.internal.e_2.l(this, true, 2)

        // 仅在界面处于活跃状态时收集页面状态
        val stateFlow = FlowUtils.wrap(l_2.a(viewModel.readOnlyState, lifecycle))
        FlowUtils.launchIn(FlowCollectorWrapper(StateCollector(this, null), stateFlow), activityScope())

        binding.titleBar.listener = CloseClickListener(this, 0)
        // Refreshes go through RefreshListener. The initial load below is launched on every
        // onCreate, so a recreated activity loads again even though it reuses the same ViewModel.
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))

        val value = viewModel
        // The same ViewModel instance supplies the launch scope and is the task's target.
        CoroutineLauncher.launch(q_2.d(value), null, 0, LoadNotificationsTask(value, null), 3)
    }
}
