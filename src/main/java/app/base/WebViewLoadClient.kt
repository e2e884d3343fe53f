/*
 * WebView client that keeps http and https links inside the WebView and sends every other scheme
 * to the system as an ACTION_VIEW intent. When a page finishes, it passes the activity's loading
 * view to AppContextHolder.hide.
 */
package app.base

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.AppContextHolder
import com.dravitro.common.base.WebViewActivity

/**
 * @param activity 网页所在的页面
 */
class WebViewLoadClient(val activity: WebViewActivity) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
        return if (url.startsWith("http://") || url.startsWith("https://")) {
            super.shouldOverrideUrlLoading(wv, url)
        } else {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                // 没有可处理该链接的应用时忽略
            }
            // Returning true stops the WebView from loading a link such as tel:123 itself, even
            // when no app could open it.
            true
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        AppContextHolder.hide(activity.binding.loadingView)
    }
}
