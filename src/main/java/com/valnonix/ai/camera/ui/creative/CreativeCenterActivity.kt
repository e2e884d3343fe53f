/*
 * Shows a creator's stats, template list and action buttons, and wires every click, login change
 * and data result to handler objects that receive this activity. Stats and profile are fetched
 * again on each resume. The companion's static methods let those handlers write stats into the
 * views, start a template upload and open the screen. updateStats reads whatever is in stats at
 * call time.
 */
package com.valnonix.ai.camera.ui.creative

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.text.buildSpannedString
import androidx.core.text.scale
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import c8.CreativeStats
import app.data.TemplateModel
import app.res.DimenResolver
import app.util.DebugFlags
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import app.common.setMargins
import app.member.ActivityAction
import h9.ContentTopHandler
import h9.CreateClickListener
import h9.CreateHistoryClickListener
import h9.FinishClickListener
import h9.HelpClickListener
import h9.ImageClickHandler
import h9.ImageLongClickHandler
import h9.LoginStateObserver
import h9.ProfileResultHandler
import h9.CreativeCenterViewModel
import h9.StatsResultHandler
import h9.UploadResultHandler
import h9.WithdrawClickListener
import i9.CreativeCenterAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.binding.ActivityCreativeCenterBinding
import app.base.BaseActivity
import util.ToastUtils
import logging.Logger

class CreativeCenterActivity : BaseActivity() {
    /**
     * Inflated with no parent and attached in onCreate by setContentView, which is the first
     * access, so the binding exists before any view below is used.
     */
    val mBinding: ActivityCreativeCenterBinding by lazy {
        ActivityCreativeCenterBinding.bind(layoutInflater.inflate(R.layout.activity_creative_center, null, false))
    }
    val mViewModel: CreativeCenterViewModel by viewModels<CreativeCenterViewModel>()
    /**
     * Starts null. updateStats treats null as zero for amounts and counts and as null text for the
     * description.
     */
    var stats: CreativeStats? = null

    val adapter by lazy {
        CreativeCenterAdapter()
    }

    val ratioLazy by lazy {
        CreativeCenterRatio()
    }

    val historyLazy by lazy {
        CreativeCenterHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every later line reaches views through mBinding.
        setContentView(mBinding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        // Registered before data loads, so the login flag can be set by the time updateStats
        // checks it to mask the balance.
        mViewModel.isLogin.observe(this, LoginStateObserver(this))
        mBinding.recycler.adapter = adapter
        adapter.onItemClick = ImageClickHandler(this)
        adapter.onItemLongClick = ImageLongClickHandler(this)
        setMargins(DimenResolver.getDimensionPixelSize(R.dimen.dp_10), mBinding.tvLabel2)
        val ivBack = mBinding.ivBack
        ivBack.setOnClickListener(FinishClickListener(ivBack, this))
        mBinding.topBar.onLeftClick = ContentTopHandler(this)
        mBinding.topBar.onRightClick = ActivityAction(1, this)
        val tvMore = mBinding.tvMore
        tvMore.setOnClickListener(WithdrawClickListener(tvMore, this))
        val ivHelp = mBinding.ivHelp
        ivHelp.setOnClickListener(HelpClickListener(ivHelp, this))
        val tvLabel2 = mBinding.tvLabel2
        tvLabel2.setOnClickListener(CreateClickListener(tvLabel2, this))
        val tvLabel3 = mBinding.tvLabel3
        tvLabel3.setOnClickListener(CreateHistoryClickListener(tvLabel3, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start and on every return to the screen, so the figures are refetched
        // after leaving for another page.
        loadData()
    }

    fun loadData() {
        // Each flow does its upstream work on the IO dispatcher. asLiveData then delivers results
        // on the main thread and only while this activity is active.
        mViewModel.repository.loadStats().flowOn(Dispatchers.IO)
            .asLiveData().observe(this, StatsResultHandler(this))
        mViewModel.repository.loadProfile().flowOn(Dispatchers.IO)
            .asLiveData().observe(this, ProfileResultHandler(this))
    }

    companion object {
        @JvmStatic
        fun updateStats(activity: CreativeCenterActivity) = with(activity.mBinding) {
            // the balance is masked unless the user is logged in
            tvBalance.text = if (activity.mViewModel.isLogin.value == true) {
                ToastUtils.formatAmount(activity.stats?.balance ?: 0.0)
            } else {
                "*.**"
            }
            tvDescription.text = activity.stats?.description
            tvTemplateCount.text = (activity.stats?.templateCount ?: 0).toString()
            tvUseCount.text = (activity.stats?.useCount ?: 0).toString()
            // A price of 12.5 shows its formatted amount at full size, followed by the unit string
            // at 60 percent of the text size.
            tvPrice.text = buildSpannedString {
                val priceValue = activity.stats?.price ?: 0.0
                append(ToastUtils.formatAmount(priceValue))
                scale(0.6f) {
                    append(ToastUtils.getString(R.string.rmb_unit))
                }
            }
        }

        @JvmStatic
        fun uploadUserTemplate(
            activity: CreativeCenterActivity,
            userTemplateModel: TemplateModel,
            isSquare: Boolean
        ) {
            // The returned LiveData is observed with this activity as owner, so the upload result
            // reaches UploadResultHandler only while the screen is alive. isSquare is passed
            // through unchanged.
            activity.mViewModel.shelveTemplate(userTemplateModel, isSquare)
                .observe(activity, UploadResultHandler(activity))
        }

        fun launch(context: FragmentActivity?) {
            // When the context is null nothing starts, and the failure is logged only in debug
            // builds.
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.log("[REFACE_TAG] start activity failed, context is null")
                }
            } else {
                context.startActivity(Intent(context, CreativeCenterActivity::class.java))
            }
        }
    }
}
