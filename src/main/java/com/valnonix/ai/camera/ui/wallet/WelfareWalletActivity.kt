package com.valnonix.ai.camera.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.guide.ClickDispatcher
import app.income.adapter.WithdrawDetailAdapter
import app.member.MemberHostActivity
import com.xmhl.photoart.baibian.R
import databinding.WelfareWalletBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ToastUtils
import wallet.CloseClickListener
import wallet.CopyInviteCodeListener
import wallet.InviteInfoBinder
import wallet.InviteInfoLoader
import wallet.InviteRecordsLoader
import wallet.RefreshListener
import wallet.RulesClickListener
import wallet.UserInfoBinder
import wallet.UserInfoLoader
import wallet.WalletViewModel
import wallet.WithdrawClickListener

/**
 * The welfare wallet (no file of the first commit declares it; its parts are in `wallet/`): it joins
 * them. Invite figures and code, the cash balance and the invited friends load on resume and on
 * pull-to-refresh; load-more pages the friends.
 */
class WelfareWalletActivity : MemberHostActivity() {

    val binding: WelfareWalletBinding by lazy {
        WelfareWalletBinding.bind(layoutInflater.inflate(R.layout.activity_welfare_wallet, null, false))
    }

    val viewModel: WalletViewModel by viewModels()

    val recordsAdapter = lazy { WithdrawDetailAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(CloseClickListener(this))
        binding.tvActivityRule.setOnClickListener(ClickDispatcher(this, 1))
        binding.tvCopy.setOnClickListener(CopyInviteCodeListener(binding.tvCopy, this))
        binding.llRules.setOnClickListener(RulesClickListener(binding.llRules, this))
        binding.llWithdraw.setOnClickListener(WithdrawClickListener(binding.llWithdraw, this))
        binding.recyclerView.adapter = recordsAdapter.value
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.refreshLayout.setOnLoadMoreListener(RefreshListener(this))
        viewModel.inviteInfo.observe(this, InviteInfoBinder(binding, this))
        viewModel.userInfo.observe(this, UserInfoBinder(binding, this))
        viewModel.records.onEach { InviteRecordsLoader(it, this).load() }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        lifecycleScope.launch {
            InviteInfoLoader(viewModel).load()
            UserInfoLoader(viewModel).load()
            loadRecords(viewModel, 1)
            binding.refreshLayout.finishRefresh()
        }
    }

    object Navigator {
        fun start(context: FragmentActivity) {
            context.startActivity(Intent(context, WelfareWalletActivity::class.java))
        }
    }

    companion object {
        /** [amount] yuan, its unit at [unitScale] of the text size. */
        fun formatBalance(context: Context, amount: Double, unitScale: Float): CharSequence =
            SpannableStringBuilder(ToastUtils.formatAmount(amount)).append(" ")
                .append(context.getString(R.string.wallet_yuan), RelativeSizeSpan(unitScale), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        /**
         * Loads [page] of the invited friends into the view model's records: page 1 replaces them
         * (300002), a later page is added (300007 while full pages come, 300009 at the end, 300008
         * when it fails); the next page to load follows a loaded one.
         */
        suspend fun loadRecords(viewModel: WalletViewModel, page: Int) {
            val current = viewModel.records.value
            val result = try {
                withContext(Dispatchers.IO) { viewModel.repository.fetchRecords(page) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (page > 1) viewModel.mutableRecords.value = current.copy(code = 300008)
                return
            }
            viewModel.pageNumber = page + 1
            viewModel.mutableRecords.value = result.copy(
                records = if (page > 1) current.records + result.records else result.records,
                code = if (page == 1) 300002 else if (result.records.size >= 20) 300007 else 300009,
            )
        }
    }
}
