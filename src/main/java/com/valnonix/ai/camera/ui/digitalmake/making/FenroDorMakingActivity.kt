/*
 * Shows progress for a training task whose ID arrives as an Intent extra. The layout is inflated
 * through a lazy binding, and each distinct UI state from the ViewModel's flow is passed to a new
 * UiStateUpdater, collected only while the lifecycle is at least STARTED. When an ID is present,
 * TaskStatusPoller runs in the ViewModel's scope, so it is tied to the ViewModel rather than to
 * this activity instance. A result LiveData is observed alongside it. Most helper objects created
 * in onCreate receive this activity, and onDestroy tears down the progress animator before the
 * activity goes away.
 */
package com.valnonix.ai.camera.ui.digitalmake.making

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import app.base.BaseActivity
import app.binding.ActivityFenroDorMakingBinding
import com.xmhl.photoart.baibian.R
import fenrodor.ActivityClickListener
import fenrodor.BackPressCallback
import fenrodor.FenroDorMakingViewModel
import fenrodor.GiveUpClickListener
import fenrodor.NotifyPermissionClickListener
import fenrodor.NotifyVisibilityHandler
import fenrodor.TaskResultEmitter
import fenrodor.TaskStatusPoller
import fenrodor.UiStateUpdater
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.di.CacheHolder
import app.di.ImageOptions
import com.google.gson.internal.StatusBarHelper

class FenroDorMakingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Inflated on first access with no parent view, so the root only joins the window when
     * onCreate passes it to setContentView.
     */
    val binding by lazy(ActivityBindingLoader(this))

    val viewModel: FenroDorMakingViewModel by viewModels()

    /**
     * Stays null when the Intent lacks the extra, and in that case no polling is started.
     */
    var trainTaskId: String? = null

    var progressAnimator: ValueAnimator? = null

    var lastUpdateTime: Long = -1L

    var taskHelper: Job? = null


    /**
     * Supplies the lazy binding; holding the activity lets inflation wait until binding is first
     * read.
     */
    private class ActivityBindingLoader(
        private val activity: Activity
    ) : Function0<ActivityFenroDorMakingBinding> {

        override fun invoke(): ActivityFenroDorMakingBinding {
            return ActivityFenroDorMakingBinding.bind(
                activity.layoutInflater.inflate(R.layout.activity_digital_avatar_making, null, false)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)

        /**
         * 从 Intent 中获取训练任务的 ID。
         */
        trainTaskId = intent.getStringExtra("param:trainTaskId")

        /**
         * 禁用进度条区域的所有交互（无法点击、获得焦点）
         */
        binding.progressBar.apply {
            // Makes the bar display-only, so the user cannot press or focus it; its value is set
            // through updateProgress.
            isEnabled = false
            isClickable = false
            isFocusable = false
        }

        CacheHolder.cacheManager.load(binding.ivProgress, R.drawable.ic_dialog_loading, ImageOptions.DEFAULT)

        /**
         * 监听界面状态更新
         */
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle).distinctUntilChanged()
            .onEach { UiStateUpdater(this).update(it) }
            .launchIn(lifecycleScope)

        /**
         * 如果训练任务 ID 存在，则在 ViewModel 作用域中启动任务
         */
        trainTaskId?.let { taskId ->
            viewModel.viewModelScope.launch { TaskStatusPoller(viewModel, taskId).poll() }
        }

        /**
         * 监听训练结果
         */
        val taskResultData = liveData { TaskResultEmitter(trainTaskId).emit(this) }
        // The result LiveData built just above runs its emitter block only while this observer is
        // active, and the emitter receives trainTaskId even when it is null.
        val resultObserver = NotifyVisibilityHandler(this)
        taskResultData.observe(this, resultObserver)

        /**
         * 处理返回事件
         */
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        // The title bar's left action and the system back press are handled by separate callbacks
        // that both take this activity.
        binding.titleBar.leftClickListener = ActivityClickListener(this)

        /**
         * 给取消按钮添加点击事件。
         */
        binding.tvGiveUp.setOnClickListener(GiveUpClickListener(binding.tvGiveUp, this))
        binding.tvNotify.setOnClickListener(NotifyPermissionClickListener(binding.tvNotify, this))
    }

    override fun onDestroy() {
        /**
         * 停止并清理动画以释放资源
         */
        progressAnimator?.apply {
            // Cancelling before removing listeners lets any attached cancel or end listener still
            // run once; removing them afterwards drops the references they hold.
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        super.onDestroy()
    }

    /**
     * 更新进度UI
     */
    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        /**
         * 更新进度条的进度
         */
        binding.progressBar.progress = progress
        // No clamping is done here: a progress of 42 sets the bar to 42 and the text to 42%, and a
        // value beyond the bar's maximum still appears verbatim in the text.
        binding.tvProgress.text = "$progress%"
    }
}
