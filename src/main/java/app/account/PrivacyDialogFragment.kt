/*
 * Shows a full-screen consent dialog whose body text links to the user agreement and privacy
 * policy pages. Tapping agree stores acceptance in AppConfig, then calls onAgreeCallback and
 * dismisses. Tapping decline calls onDeclineCallback and dismisses without storing anything. Both
 * buttons keep a per-view last-click time through ClickTimeTags. The body is built from five
 * string resources, with a clickable span over the second and the fourth.
 */
package app.account

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import com.dravitro.common.base.WebViewActivity
import com.gyf.immersionbar.ImmersionBar
import com.xmhl.photoart.baibian.R
import app.common.ClickTimeTags
import app.binding.DialogPrivacyBinding
import app.base.FullScreenDialogFragment
import config.AppConfig
import util.ToastUtils

class PrivacyDialogFragment : FullScreenDialogFragment<DialogPrivacyBinding>() {

    /**
     * Set by the caller before the user taps; a null callback is skipped and the tap still
     * dismisses the dialog.
     */
    var onDeclineCallback: ((PrivacyDialogFragment) -> Unit)? = null
    var onAgreeCallback: ((PrivacyDialogFragment) -> Unit)? = null

    /**
     * Inflates without attaching, then adds the view itself only when attachRoot is true; that
     * path needs a non-null container or the !! throws.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPrivacyBinding get() {
        return { inflater, container, attachRoot ->
            val view = inflater.inflate(R.layout.dialog_privacy, container, false)
            if (attachRoot) container!!.addView(view)
            DialogPrivacyBinding.bind(view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this).init()

        // Clicks within 300 ms of the previous one are ignored
        val agreeView = binding.tvAgree
        agreeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A view that is Checkable skips the time check, so every tap on it runs.
            if (currentTimeMillis - ClickTimeTags.getLastClickTime(agreeView) > 300L || agreeView is Checkable) {
                ClickTimeTags.setLastClickTime(agreeView, currentTimeMillis)
                // Acceptance is saved before the callback runs, so the callback already sees the
                // agreed state.
                AppConfig.setPrivacyAgreed(true)
                onAgreeCallback?.invoke(this)
                dismissDialog()
            }
        }

        val declineView = binding.tvDisagree
        declineView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeTags.getLastClickTime(declineView) > 300L || declineView is Checkable) {
                ClickTimeTags.setLastClickTime(declineView, currentTimeMillis)
                onDeclineCallback?.invoke(this)
                dismissDialog()
            }
        }

        val tv = binding.tvContent
        val sb = SpannableStringBuilder()
        sb.append(ToastUtils.getString(R.string.privacy_text_1))

        // The start is taken before the link text is appended and the end after, so the span
        // covers exactly privacy_text_2; if privacy_text_1 has 10 characters and privacy_text_2
        // has 6, the span covers 10 to 16.
        var start = sb.length
        val termsClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The page opens only while the fragment is attached and context is non-null; the
                // widget's highlight color is then set to transparent so the tapped link shows no
                // highlight.
                context?.let {
                    WebViewActivity.start(
                        it,
                        "https://static.example/photoapp/useragreement.html",
                        ToastUtils.getString(R.string.user_agreement)
                    )
                }
                (widget as TextView).setHighlightColor(ToastUtils.getColor(R.color.transparent))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the default link paint but removes the underline and draws in a fixed
                // accent color.
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#FFAF07")
            }
        }
        sb.append(ToastUtils.getString(R.string.privacy_text_2))
        // INCLUSIVE_EXCLUSIVE means text inserted at the span start joins the link, while the
        // privacy_text_3 appended next stays outside it.
        sb.setSpan(termsClickSpan, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        sb.append(ToastUtils.getString(R.string.privacy_text_3))

        // The same bounding as above, here around privacy_text_4.
        start = sb.length
        val privacyClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    WebViewActivity.start(
                        it,
                        "https://static.example/photoapp/privacy.html",
                        ToastUtils.getString(R.string.privacy_policy)
                    )
                }
                (widget as TextView).setHighlightColor(ToastUtils.getColor(R.color.transparent))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#FFAF07")
            }
        }
        sb.append(ToastUtils.getString(R.string.privacy_text_4))
        sb.setSpan(privacyClickSpan, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        sb.append(ToastUtils.getString(R.string.privacy_text_5))
        // The TextView is given an immutable copy of the builder.
        tv.text = SpannedString(sb)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
