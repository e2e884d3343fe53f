/*
 * Full-screen dialog that collects an account name and password, calls
 * MemberViewModel.accountQuery and reports the result. Each button ignores taps within 300 ms of
 * its last accepted tap unless the view is Checkable. Submitting requires the agreement toggle,
 * which is kept in isSelected rather than a checked state, and shows apiDialog until
 * resultLiveData answers; any answer dismisses the dialog. The agreement line carries two link
 * spans that open the user agreement and privacy URLs from MemberHelper.configBean.
 */
package app.member

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base.FullScreenDialogFragment
import util.ToastUtils
import app.dialog.LoadingDialog
import app.common.singleClickTime
import com.dravitro.common.base.WebViewActivity
import app.binding.DialogMemberRenewalBinding
import com.xmhl.photoart.baibian.R

class RenewMemberDialog : FullScreenDialogFragment<DialogMemberRenewalBinding>() {

    /**
     * Scoped to this fragment, so each dialog instance gets its own view model and result stream.
     */
    private val viewModel: MemberViewModel by viewModels()

    /**
     * One loading dialog per instance, shown on submit and dismissed whenever a result arrives.
     */
    private val apiDialog by lazy { LoadingDialog.create(null) }

    /**
     * Called only on a successful renewal, before the dialog dismisses itself.
     */
    var onRenewSuccess: (() -> Unit)? = null

    override val bindingInflater get() = DialogInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeButton = binding.closeButton
        closeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated taps within 300 ms
            if (currentTimeMillis - closeButton.singleClickTime > 300L || closeButton is Checkable) {
                closeButton.singleClickTime = currentTimeMillis
                dismiss()
            }
        }

        val cancelButton = binding.cancelButton
        cancelButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelButton.singleClickTime > 300L || cancelButton is Checkable) {
                cancelButton.singleClickTime = currentTimeMillis
                dismiss()
            }
        }

        val submitButton = binding.submitButton
        submitButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - submitButton.singleClickTime > 300L || submitButton is Checkable) {
                submitButton.singleClickTime = currentTimeMillis
                // Without agreement, only a tip toast is shown and no request is sent.
                if (!binding.agreeCheck.isSelected) {
                    context?.run {
                        ToastUtils.show(getString(R.string.renew_member_tip))
                    }
                } else {
                    viewModel.accountQuery(
                        binding.nameInput.text.toString(),
                        binding.pwdInput.text.toString()
                    )
                    // The loading dialog goes up after the request is issued and is taken down by
                    // the resultLiveData observer.
                    apiDialog.show(childFragmentManager, LoadingDialog::class.java.simpleName)
                }
            }
        }
        // first is the success flag and second a message; on failure, a blank message falls back
        // to renew_member_fail.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { response ->
            if (response.first) {
                context?.run { ToastUtils.show(getString(R.string.renew_member_success)) }
                onRenewSuccess?.invoke()
                dismiss()
            } else {
                context?.run {
                    ToastUtils.show(
                        if (response.second.isNotBlank()) response.second
                        else getString(R.string.renew_member_fail)
                    )
                }
                dismiss()
            }
            // Runs after dismiss() in both branches, so the loading dialog closes along with this
            // one.
            apiDialog.dismiss()
        }
        // The text is built as intro, agreement link, joiner, then privacy link. Each span starts
        // at the length captured before its append, so with a 10-character intro and a 4-character
        // link text the agreement span covers 10 to 14.
        binding.agreeText.text = SpannedString(SpannableStringBuilder().apply {
            append(getString(R.string.member_renew_agree))
            val agreementSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.run {
                        WebViewActivity.start(
                            this,
                            MemberHelper.configBean.userAgreeUrl,
                            this@RenewMemberDialog.getString(R.string.user_agreement),
                            "member_renew"
                        )
                    }
                    (widget as TextView).highlightColor = Color.parseColor("#00000000")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Links are drawn without underline and in the view's own text color, so they
                    // look like plain text.
                    ds.isUnderlineText = false
                    ds.color = binding.agreeText.currentTextColor
                }
            }
            val agreementStart = length
            append(getString(R.string.user_agreement_text))
            setSpan(agreementSpan, agreementStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(getString(R.string.member_and))
            val privacySpan = object : ClickableSpan() {
                // Same handling as the agreement link, but opening the privacy URL.
                override fun onClick(widget: View) {
                    context?.run {
                        WebViewActivity.start(
                            this,
                            MemberHelper.configBean.userPrivacyUrl,
                            this@RenewMemberDialog.getString(R.string.privacy_policy),
                            "member_renew"
                        )
                    }
                    (widget as TextView).highlightColor = Color.parseColor("#00000000")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = binding.agreeText.currentTextColor
                }
            }
            val privacyStart = length
            append(getString(R.string.privacy_policy_text))
            setSpan(privacySpan, privacyStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
        val agreeCheck = binding.agreeCheck
        agreeCheck.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - agreeCheck.singleClickTime > 300L || agreeCheck is Checkable) {
                agreeCheck.singleClickTime = currentTimeMillis
                // Toggles the selected state that gates submission.
                binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
