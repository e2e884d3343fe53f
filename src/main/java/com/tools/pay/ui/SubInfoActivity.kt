package com.tools.pay.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.pay.RefreshSubInfoLambda
import com.dravitro.common.widget.HeadBar
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.launch
import login.CancelSubscriptionClickListener
import subscription.SubInfoLoader

/**
 * The pay module's subscription page (the VIP management's auto-renew row): who pays and the VIP
 * state (SubInfoLoader), the auto-renew contract (RefreshSubInfoLambda) and its cancel.
 */
class SubInfoActivity : BaseActivity() {
    companion object {
        /** Set when the user went elsewhere to cancel: the contract is read again on return. */
        @JvmField
        var needResumeRequest = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_activity_sub_info)
        findViewById<HeadBar>(R.id.title_bar).apply {
            binding.tvTitle.setText(R.string.tab_auto_renewal)
            setOnBackClickListener { finish() }
        }
        findViewById<android.view.View>(R.id.cancel_sub).setOnClickListener(CancelSubscriptionClickListener(this))
        lifecycleScope.launch {
            SubInfoLoader(findViewById(R.id.tv_name), findViewById(R.id.iv_avatar), findViewById(R.id.iv_vip),
                findViewById(R.id.tv_vip_level), this@SubInfoActivity).load()
        }
        lifecycleScope.launch { RefreshSubInfoLambda(this@SubInfoActivity)() }
    }

    override fun onResume() {
        super.onResume()
        if (needResumeRequest) {
            needResumeRequest = false
            lifecycleScope.launch { RefreshSubInfoLambda(this@SubInfoActivity)() }
        }
    }
}
