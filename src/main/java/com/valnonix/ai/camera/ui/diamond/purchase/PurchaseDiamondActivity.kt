/*
 * Shows diamond packages in a two-column grid driven by a view model state flow. It opens the
 * purchase and history screens from two buttons and checks active subscriptions each time the
 * screen resumes. A nested object offers the same launch under other names.
 */
package com.valnonix.ai.camera.ui.diamond.purchase

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.binding.DiamondLayoutBinding
import n9.DiamondStateCollector
import n9.PurchaseDiamondViewModel
import n9.PurchaseHistoryClickListener
import n9.PurchaseInstitutionClickListener
import app.base.BaseActivity
import x6.AdapterHolder
import app.util.DebugFlags
import logging.Logger

class PurchaseDiamondActivity : BaseActivity() {
    val binding by lazy {
        DiamondLayoutBinding.bind(layoutInflater.inflate(R.layout.activity_purchase_diamond, null, false))
    }

    val viewModel by viewModels<PurchaseDiamondViewModel>()
    /**
     * Starts null, and nothing in this file assigns it.
     */
    var adapterHolder: AdapterHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        // With no item animator, rows redraw in place when the state changes, without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Collects only while the activity is at least started. Equal consecutive states are
        // skipped.
        viewModel.uiState.flowWithLifecycle(lifecycle).distinctUntilChanged()
            .onEach(DiamondStateCollector(this)).launchIn(lifecycleScope)

        val ivPurchase = binding.ivPurchase
        ivPurchase.setOnClickListener(PurchaseInstitutionClickListener(ivPurchase, this))
        val tvHistory = binding.tvHistory
        tvHistory.setOnClickListener(PurchaseHistoryClickListener(tvHistory, this))

        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so subscription status is checked again after a purchase flow
        // returns to this screen.
        viewModel.checkActiveSubscriptions()
    }

    companion object {
        fun launch(context: FragmentActivity?) {
            // A null context only logs, and only in debug builds.
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.log("[REFACE_TAG] start activity failed, context is null")
                }
            } else {
                context.startActivity(Intent(context, PurchaseDiamondActivity::class.java))
            }
        }
    }

    /** The launcher under the name that the download, save and unlock paths call. */
    object PurchaseDiamondLauncher {
        fun start(context: FragmentActivity?) = launch(context)
        /**
         * Companion must be named here, because a bare launch inside this object would resolve to
         * this method and call itself.
         */
        fun launch(context: FragmentActivity?) = Companion.launch(context)
    }

}
