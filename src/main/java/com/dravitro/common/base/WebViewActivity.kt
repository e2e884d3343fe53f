package com.dravitro.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.base.FinishClickListener
import app.base.WebViewLoadClient
import app.binding.ActivityWebViewBinding
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R

/**
 * Shows one web page (user agreement, privacy policy, rules, feedback form) under a title bar.
 * Opened with [start]; the URL and the title come as intent extras.
 */
class WebViewActivity : AppCompatActivity() {

    val binding: ActivityWebViewBinding by lazy {
        ActivityWebViewBinding.bind(layoutInflater.inflate(R.layout.activity_web_view, null, false))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        binding.ivBack.setOnClickListener(FinishClickListener(0, this))

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Keeps http(s) links in this page, hands other schemes to other apps, and hides the
        // loading view when a page has finished.
        webView.webViewClient = WebViewLoadClient(this)

        // Back goes back within the page history first, then closes the page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })

        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            AppContextHolder.hide(binding.loadingView)
        } else {
            webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object Launcher {
        const val EXTRA_URL = "param:url"
        const val EXTRA_TITLE = "param:title"
        /** Where the page was opened from (for example "member_renew", "user_center"). */
        const val EXTRA_FROM = "param:from"

        /** Opens [url] under [title]. Does nothing when there is no context (a detached fragment). */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Context?, url: String?, title: String? = null, from: String? = null) {
            if (activity == null) return
            val intent = Intent(activity, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FROM, from)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }
}
