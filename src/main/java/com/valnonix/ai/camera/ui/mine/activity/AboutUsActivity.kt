/*
 * Shows the about screen and offers a static start helper that opens it. start launches the
 * activity from a given FragmentActivity, and when that is null it only writes a debug log if
 * debug flags allow. onCreate installs the lazily inflated layout and sets the version label. It
 * then attaches three click handlers, and each one opens a WebViewActivity with a fixed address
 * and a localized title. Each handler keeps its own debounce timestamp on its view.
 */
package com.valnonix.ai.camera.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import androidx.fragment.app.FragmentActivity
import about.CloseClickListener
import base.BaseActivity
import app.binding.ActivityAboutUsBinding
import ext.lastClickTime
import com.dravitro.common.base.WebViewActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import log.Logger
import app.format.LogTagFormatter
import tabs.LogMessageBuilder
import util.DebugFlags
import util.ToastUtils

class AboutUsActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 启动 [AboutUsActivity]
         * @param activity 宿主 Activity，为空时只在调试模式下记录日志
         */
        fun start(activity: FragmentActivity?) {
            // A null activity launches nothing and throws nothing, and the only trace is a debug
            // log when debug flags are on.
            if (activity == null) {
                if (DebugFlags.isDebug()) {
                    Logger.d(
                        LogMessageBuilder.build(
                            LogTagFormatter.prefix(Logger, "REFACE_TAG", '['),
                            "] ",
                            "start activity failed, context is null"
                        )
                    )
                }
            } else {
                // The intent carries no extras or flags, so the screen opens on the caller's task
                // with default launch behaviour.
                activity.startActivity(Intent(activity, AboutUsActivity::class.java))
            }
        }
    }

    private val binding by lazy {
        ActivityAboutUsBinding.bind(layoutInflater.inflate(R.layout.activity_about_us, null, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)

        binding.titleBar.listener = CloseClickListener(activity = this)
        binding.versionText.text = ToastUtils.getFormattedString(R.string.about_us_version_name, "2.1.0.6")

        // 300ms 内的重复点击会被忽略，可勾选的控件除外
        val privacyItem = binding.privacyItem
        privacyItem.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with a stored time of 800 and a tap at 1000, the gap is 200, which is not
            // above 300, so the tap is dropped. A tap at 1101 gives 301 and passes. A gap of
            // exactly 300 is also dropped.
            if (currentTimeMillis - privacyItem.lastClickTime > 300L || privacyItem is Checkable) {
                // The timestamp moves only on accepted taps, so a burst of ignored taps does not
                // keep extending the block.
                privacyItem.lastClickTime = currentTimeMillis
                WebViewActivity.start(
                    activity = this,
                    url = "https://static.app.example/docs/privacy.html",
                    title = resources.getString(R.string.privacy_policy)
                )
            }
        }

        val userAgreementItem = binding.userAgreementItem
        userAgreementItem.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - userAgreementItem.lastClickTime > 300L || userAgreementItem is Checkable) {
                userAgreementItem.lastClickTime = currentTimeMillis
                WebViewActivity.start(
                    activity = this,
                    url = "https://static.app.example/docs/useragreement.html",
                    title = resources.getString(R.string.user_agreement)
                )
            }
        }

        val caseNumberText = binding.caseNumberText
        caseNumberText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Each view keeps its own timestamp, so a quick tap on a different row is not blocked
            // by an earlier one.
            if (currentTimeMillis - caseNumberText.lastClickTime > 300L || caseNumberText is Checkable) {
                caseNumberText.lastClickTime = currentTimeMillis
                WebViewActivity.start(
                    activity = this,
                    url = "https://beian.miit.gov.cn/",
                    title = resources.getString(R.string.case_number_title)
                )
            }
        }
    }
}
