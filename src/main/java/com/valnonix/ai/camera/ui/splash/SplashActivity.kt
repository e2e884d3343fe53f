/*
 * Gates app start-up: it closes a duplicate launcher instance, asks for privacy consent if it has
 * not been given, then picks the next screen. If the user is not logged in, the profile is null or
 * the profile fetch fails, the user goes to the guide screen. A fetched profile attaches
 * SplashConfigCallback to the view model's result and launches SplashInitCoroutine. navigateNext,
 * called from onVipChanged, sends a non-VIP user to the guide. A VIP user goes to the result
 * screen for an unconsumed trainResult, otherwise to MainActivity when isMainShown is set,
 * otherwise to the guide. Each of these routes finishes this activity.
 */
package com.valnonix.ai.camera.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.PrivacyDialogFragment
import app.account.SplashConfigCallback
import app.account.SplashInitCoroutine
import app.account.UserViewModel
import bean.TrainResultBean
import app.binding.ActivitySplashBinding
import app.config.AppConfig
import app.ext.toLiveData
import app.member.MemberHelper
import app.member.MemberHostActivity
import app.util.ToastUtils
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.gyf.immersionbar.ImmersionBar
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : MemberHostActivity() {

    /**
     * The view is inflated with a null parent, so the root gets no container layout params until
     * setContentView attaches it.
     */
    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_splash,
                null,
                false
            )
        )
    }

    val viewModel: UserViewModel by viewModels()

    var isMainShown = false

    var trainResultConsumed = false

    var trainResult: TrainResultBean? = null

    /**
     * Lazy, so the dialog is only built when consent is still missing. Agreeing starts device
     * reporting before the start-up checks run, and declining closes the splash.
     */
    private val permissionDialog: PrivacyDialogFragment by lazy {
        PrivacyDialogFragment().apply {
            onAgreeCallback = {
                App.instance.let {
                    it.initDeviceReporting()
                    observeStartupData()
                }
            }
            onDeclineCallback = {
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started again from the launcher on top of an existing task: just close
        if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action
        ) {
            // Returning before setContentView means the duplicate instance never shows a layout
            // and never reaches the consent or start-up checks.
            finish()
            return
        }


        setContentView(binding.root)

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init()

        // Start-up data is fetched here only when consent is already recorded. Otherwise the same
        // call is deferred to the dialog's agree callback.
        if (AppConfig.isPrivacyAgreed()) {
            observeStartupData()
        } else {
            // The tag is the current time in milliseconds as a string, so it differs on each call.
            permissionDialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun onVipChanged(isVip: Boolean) {
        navigateNext()
    }

    fun observeStartupData() {
        if (!AppConfig.isLoggedIn()) {
            openGuide()
            return
        }
        // This activity is the lifecycle owner, so results are delivered only while it is at least
        // started.
        viewModel.repository.service.fetchProfile().toLiveData().observe(this) { result ->
            result.onSuccess {
                val handler = ToastUtils.handler
                // A successful fetch that yields a null profile is routed the same way as a
                // failure.
                if (it == null) {
                    openGuide()
                } else {
                    viewModel.result.observe(this, SplashConfigCallback(this))
                    run {
                        lifecycleScope.launch { SplashInitCoroutine(this@SplashActivity).run() }
                    }
                }
            }.onFailure {
                openGuide()
            }
        }
    }

    fun navigateNext() {
        // isVip is a nullable function. A missing function, or a false or null result, counts as
        // non-VIP.
        if (MemberHelper.configBean.isVip?.invoke() != true) {
            openGuide()
        } else {
            val result = trainResult
            // Both checks must pass. The result is passed to DigitalSelectResultActivity under the
            // key param:train_result.
            if (result != null && !trainResultConsumed) {
                // AIGC 训练的结果
                result?.let {
                    val intent = Intent(
                        this@SplashActivity,
                        DigitalSelectResultActivity::class.java
                    )
                    intent.putExtra("param:train_result", result)
                    startActivity(intent)
                }
                finish()
            } else if (isMainShown) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                openGuide()
            }
        }

    }

    fun openGuide() {
        startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
        finish()
    }

    companion object {

        const val STATE_INIT = 0
    }
}
