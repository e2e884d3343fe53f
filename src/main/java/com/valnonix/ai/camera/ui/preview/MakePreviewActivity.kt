package com.valnonix.ai.camera.ui.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import app.binding.ActivityMakePreviewBinding
import app.dialog.LoadingDialog
import app.common.hide
import app.common.show
import app.format.LogTagFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.makepreview.ActivityFinishClickListener
import app.makepreview.CustomTipsClickListener
import app.makepreview.GenerateClickListener
import app.makepreview.MakePreviewAdapter
import app.makepreview.MakePreviewUiState
import app.makepreview.MakePreviewUiStateCollector
import app.makepreview.MakePreviewViewModel
import app.makepreview.ProfileClickListener
import app.makepreview.SelectItemUpdater
import app.makepreview.ShowDialogClickListener
import app.makepreview.UnlockClickListener
import model.DigitalAvatarViewModel2
import tabs.LogMessageBuilder
import app.util.DebugFlags
import util.IntentExtras
import util.ToastUtils

class MakePreviewActivity : BaseActivity() {

    @JvmField
    var loadingDialog: LoadingDialog? = null

    val binding by lazy {
        ActivityMakePreviewBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_make_preview,
                null,
                false
            )
        )
    }

    val viewModel: MakePreviewViewModel by viewModels()

    val templateId: Long by lazy {
        // Defaults to 0 when absent. startWithTemplateModel never sets this extra, so it is only
        // read when templateModel is null.
        intent?.getLongExtra("param_template_id", 0) ?: 0
    }

    // 表示入口来源于哪个页面
    private val pageSource by lazy {
        IntentExtras.getString(intent, "param_page_source", "")
    }
    val source get() = pageSource

    // 表示当前页面读取的自定义模板数据，可能为空
    val templateModel: DigitalAvatarViewModel2? by lazy {
        // API 33 adds the typed getParcelableExtra. Older versions use the deprecated untyped
        // call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("param_template_model", DigitalAvatarViewModel2::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<DigitalAvatarViewModel2>("param_template_model")
        }
    }

    val previewAdapter = MakePreviewAdapter()
    private val adapter get() = previewAdapter

    companion object Launcher {

        private const val DEFAULT_FLAG = Intent.FLAG_ACTIVITY_NEW_TASK

        fun startWithTemplateId(context: FragmentActivity?, source: String, templateId: Long) {
            // A null context only logs in debug builds and returns without starting anything.
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    val logger = Logger.shared
                    logger.log(LogMessageBuilder.build(LogTagFormatter.start(logger, "REFACE_TAG", '['), "] ", "start activity failed, context is null"))
                }
                return
            }
            val intent = Intent(context, MakePreviewActivity::class.java)
            intent.putExtra("param_template_id", templateId)
            intent.putExtra("param_page_source", source)
            context.startActivity(intent)
        }

        /**
         * 启动制作页面
         */
        fun startWithTemplateModel(context: Context?, model: DigitalAvatarViewModel2) {
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    val logger = Logger.shared
                    logger.log(LogMessageBuilder.build(LogTagFormatter.start(logger, "REFACE_TAG", '['), "] ", "start activity failed, context is null"))
                }
                return
            }
            val intent = Intent(context, MakePreviewActivity::class.java)
            intent.putExtra("param_template_model", model)
            // Entries through a template model always report this fixed source.
            intent.putExtra("param_page_source", "page_other")
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
            // Activity context keeps the current task.
            if (context !is Activity) {
                intent.addFlags(DEFAULT_FLAG)
            }
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)

        binding.rvContent.adapter = adapter
        // With no item animator, item changes redraw without change animations.
        binding.rvContent.itemAnimator = null
        // 设置当前页面文案
        val amount = AppConfig.getBalanceInfo().run {
            baseAmount + bonusAmount
        }
        binding.tvAmount.text = "${'+'}${ToastUtils.formatAmount(amount, 100)}${'元' }"

        // The button is yellow when there is no template model or its status is 1, and gray
        // otherwise.
        binding.tvMake.background =
            if (templateModel == null) {
                ToastUtils.getDrawable(R.drawable.bg_common_yellow)
            } else {
                if (templateModel?.status == 1) {
                    ToastUtils.getDrawable(R.drawable.bg_common_yellow)
                } else {
                    ToastUtils.getDrawable(R.drawable.bg_common_gray)
                }
            }

        // 随生命周期收集界面状态
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach(MakePreviewUiStateCollector(this)::emit).launchIn(lifecycleScope)

        // 点击返回按钮
        binding.titleBar.listener = ActivityFinishClickListener(this)
        // 点击做同款按钮
        binding.tvMake.setOnClickListener(GenerateClickListener(binding.tvMake, this))
        adapter.onItemClick = SelectItemUpdater(this)

        // 查看提示图
        binding.ivTips.setOnClickListener(CustomTipsClickListener(binding.ivTips))
        // 点击解锁
        binding.clUnlock.setOnClickListener(UnlockClickListener(binding.clUnlock, this))
        // 开启个人中心
        binding.tvProfile.setOnClickListener(ProfileClickListener(binding.tvProfile, this))
        // 点击询问弹窗
        binding.llShowDialog.setOnClickListener(ShowDialogClickListener(binding.llShowDialog, this))

        if (templateModel != null) {
            val templateModelStatus =  templateModel?.status ?: -1
            if (templateModelStatus == 1) {
                // Status 1 reloads the template by its id, so templateIdText must parse as a Long
                // or toLong() throws; a null text falls back to id 0. Any other status uses the
                // passed model as it is.
                val id = templateModel?.templateIdText?.toLong() ?: 0L
                viewModel.fetchTemplate(id)
            } else {
                templateModel?.let {
                    viewModel.applyUserTemplateModel(it)
                }
            }
        } else {
            viewModel.fetchTemplate(templateId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is fetched again when the user returns from another
        // screen.
        viewModel.fetchBalanceInfo()
    }

    /**
     * For example, diamondAmount 5 with belongMine 0 and unlock 0 shows the unlock bar with "5"
     * and hides the make button. A zero price, an owned work or an unlocked work shows the make
     * button instead.
     */
    fun updateUnlockInfo(uiState: MakePreviewUiState) {
        val needUnlockAction = uiState.diamondAmount > 0 &&
            uiState.belongMine != 1 &&
            uiState.unlock != 1
        // 是否需要显示解锁按钮，只需要在当前作品收费并且没有解锁的时候显示解锁按钮即可
        if (needUnlockAction) {
            binding.tvDiamondCount.text = "${uiState.diamondAmount}"
            binding.clUnlock.show()
            binding.tvMake.hide()
        } else {
            binding.tvMake.show()
            binding.clUnlock.hide()
        }
        binding.tvUnlockText.text = if (uiState.belongMine == 1) {
            if (uiState.diamondAmount > 0) {
                ToastUtils.getFormatString(R.string.mine_diamond_number, uiState.diamondAmount)
            } else {
                ToastUtils.getString(R.string.mine_diamond_free)
            }
        } else {
            ToastUtils.getFormatString(R.string.total_diamond_number, uiState.totalDiamondAmount)
        }
    }

}
