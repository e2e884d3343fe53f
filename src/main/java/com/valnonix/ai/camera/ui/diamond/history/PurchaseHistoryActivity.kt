/*
 * Shows the purchase history by collecting one view model state flow in two ways: as a whole for
 * rendering, and as its page event alone. Collection follows the lifecycle and stops while the
 * screen is stopped.
 */
package com.valnonix.ai.camera.ui.diamond.history

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import l9.HistoryEventCollector
import l9.HistoryStateCollector
import l9.PurchaseHistoryViewModel
import l9.TitleBarAction
import app.binding.ActivityPurchaseHistoryBinding
import app.base.BaseActivity

class PurchaseHistoryActivity : BaseActivity() {
    val binding by lazy {
        ActivityPurchaseHistoryBinding.bind(layoutInflater.inflate(R.layout.activity_purchase_history, null, false))
    }

    private val viewModel by viewModels<PurchaseHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        // distinctUntilChanged skips redrawing when an equal state is emitted again.
        viewModel.uiState.flowWithLifecycle(lifecycle).distinctUntilChanged()
            .onEach(HistoryStateCollector(this)).launchIn(lifecycleScope)
        // Mapping to pageEvent before de-duplicating keeps one event from being handled again when
        // only other state fields change.
        viewModel.uiState.flowWithLifecycle(lifecycle)
            .map { it.pageEvent }.distinctUntilChanged()
            .onEach(HistoryEventCollector(this)).launchIn(lifecycleScope)
        binding.titleBar.leftClickListener = TitleBarAction(0, this)
        // Called after both collectors are attached, so the first state the load produces is
        // observed.
        viewModel.load()
    }

}
