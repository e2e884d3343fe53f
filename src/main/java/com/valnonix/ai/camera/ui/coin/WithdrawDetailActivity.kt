/*
 * Shows a list from a FeedViewModel with pull-to-refresh and load-more. onCreate sets up the
 * layout and passes this activity to listener objects for the back button, state-view inflation,
 * refresh and load-more. It then attaches a vertical list adapter, launches a one-time loader
 * coroutine and collects uiState into FeedsCollector.
 */
package com.valnonix.ai.camera.ui.coin

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WithdrawDetailBinding
import app.income.FeedViewModel
import app.income.adapter.WithdrawDetailAdapter
import app.income.listener.*
import app.member.MemberHostActivity
import com.google.gson.internal.StatusBarHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WithdrawDetailActivity : MemberHostActivity() {
    /**
     * Inflation is deferred to the first access, in setContentView, when layoutInflater is ready.
     */
    val binding: WithdrawDetailBinding by lazy(WithdrawDetailActivityInflateBinding(this))

    val viewModel: FeedViewModel by viewModels()

    val listAdapter = WithdrawDetailAdapter()

    override fun onCreate(saveBundle: Bundle?){
        super.onCreate(saveBundle)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        binding.headBar.leftClickListener = DetailHeadBarListener(0, this)
        binding.stateView.setOnInflateListener(DetailInflateListener(this))
        binding.refreshLayout.setOnRefreshListener(DetailRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(DetailLoadMoreListener(this))
        binding.recyclerView.setAdapter(listAdapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Launched from onCreate only, so this load runs once per activity instance rather than on
        // every resume.
        lifecycleScope.launch(block = WithdrawRecordLoader(this, null))
        viewModel.uiState.onEach(FeedsCollector(this, null)).launchIn(lifecycleScope)
    }
}
