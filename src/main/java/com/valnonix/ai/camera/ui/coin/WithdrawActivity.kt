/*
 * Shows one RecyclerView fed by three chained adapters and keeps it in step with an
 * IncomeViewModel. onCreate inflates the layout and hands head-bar, footer and load-more events to
 * listener objects that get this activity. It then collects the view model's auth and feed flows
 * in lifecycleScope. Each onResume launches IncomeRefresher, so data reloads whenever the screen
 * returns, and Navigator starts the screen from a BaseActivity.
 */
package com.valnonix.ai.camera.ui.coin

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.base.BaseActivity
import app.binding.WithdrawBinding
import app.debug.DebugFlags
import app.income.IncomeViewModel
import app.income.adapter.WithdrawFooterAdapter
import app.income.adapter.WithdrawHeaderAdapter
import app.income.adapter.WithdrawItemAdapter
import app.income.listener.*
import app.log.Logger
import app.member.MemberHostActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WithdrawActivity : MemberHostActivity() {

    /**
     * Lazy so inflation waits until layoutInflater is usable; setContentView in onCreate is the
     * first access.
     */
    val binding: WithdrawBinding by lazy {
        WithdrawBinding.bind(layoutInflater.inflate(R.layout.activity_income, null, false))
    }

    val viewModel: IncomeViewModel by viewModels()

    val listAdapter = WithdrawHeaderAdapter()
    /**
     * Lazy because viewModels() resolves only after the activity is attached; it is first built
     * together with concatAdapter in onCreate.
     */
    val itemAdapter by lazy {
        WithdrawItemAdapter(this, viewModel)
    }
    val footerAdapter by lazy {
        WithdrawFooterAdapter()
    }

    /**
     * Rows follow argument order: item rows first, then header rows, then footer rows.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(itemAdapter, listAdapter, footerAdapter)
    }

    override fun onCreate(saveBundle: Bundle?){
        super.onCreate(saveBundle)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        binding.headBar.leftClickListener = HeadBarLeftListener(this, 0)
        binding.headBar.rightClickListener = HeadBarRightListener(this)
        footerAdapter.listener = FooterListener(this)
        binding.refreshLayout.setOnLoadMoreListener(RefreshListener(this))
        binding.recyclerView.setAdapter(concatAdapter)
        // Collection lasts until the activity is destroyed, including while it is in the
        // background.
        viewModel.authFlow.onEach(AuthStateCollector(this, null)).launchIn(lifecycleScope)
        viewModel.feedFlow.onEach(FeedStateCollector(this, null)).launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume right after onCreate.
        lifecycleScope.launch(block = IncomeRefresher(this, null))
    }

    object Navigator {
        /**
         * A null context is logged only when DebugFlags reports debug, and then nothing starts.
         */
        fun start(context: BaseActivity?){
            if(context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.log("[REFACE_TAG] start activity failed, context is null")
                }
                return
            }
            context.startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }
}
