/*
 * Hosts MineWrapperFragment in the single-fragment layout, using the root view's id as the
 * container. MineVipLauncher opens it and only logs when given a null context.
 */
package com.valnonix.ai.camera.ui.setting

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import base.BaseActivity
import com.xmhl.photoart.baibian.R
import app.binding.ActivityMineVipBinding
import log.Logger
import app.mine.MineWrapperFragment
import util.DebugFlags

class MineVipActivity : BaseActivity() {

    private val binding: ActivityMineVipBinding by lazy {
        ActivityMineVipBinding.bind(layoutInflater.inflate(
            R.layout.activity_single_fragment,
            null,
            false
        ))
    }

    object MineVipLauncher {

        /**
         * A null context starts nothing and logs only in debug builds.
         */
        fun launch(context: FragmentActivity?) {
            if (context == null) {
                if(DebugFlags.isDebug()) {
                    Logger.d("[REFACE_TAG] start activity failed, context is null")
                }
                return
            }
            val intent = Intent(context, MineVipActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        this.setContentView(this.binding.root)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            this.supportFragmentManager.beginTransaction()
                .add(this.binding.root.id, MineWrapperFragment(), MineWrapperFragment::class.java.name)
                .commit()
        }
    }
}
