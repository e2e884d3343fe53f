/*
 * Shows the log-off screen: onCreate installs the lazily inflated layout, styles the status bar,
 * and hands the title bar, cancel button and logout button to listeners that each receive this
 * activity.
 */
package com.valnonix.ai.camera.ui.login

import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import app.binding.ActivityLoginOffBinding
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import login.ActivityCloseListener
import login.DebouncedFinishListener
import login.LogoffClickListener
import login.LogoffViewModel
import text.TextFormatter
import util.ToastUtils

class LoginOffActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated without a parent, so the first access builds the view tree that setContentView then
     * installs.
     */
    private val binding by lazy {
        ActivityLoginOffBinding.bind(layoutInflater.inflate(R.layout.activity_login_off, null, false))
    }

    val viewModel by viewModels<LogoffViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)

        binding.titleBar.listener = ActivityCloseListener(this, 0)

        binding.descText.text = TextFormatter.format(ToastUtils.getString(R.string.logout_account_desc))
        val cancelButton = binding.cancelButton
        // The cancel and logout listeners both get the clicked view and this activity.
        cancelButton.setOnClickListener(DebouncedFinishListener(cancelButton, this))
        val logoutButton = binding.logoutButton
        logoutButton.setOnClickListener(LogoffClickListener(logoutButton, this))
    }
}
