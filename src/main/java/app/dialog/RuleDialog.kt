/*
 * Shows a bottom sheet of rule text with a tappable agreement link and cancel and confirm buttons.
 * onCreateView inflates the layout into mBinding, which onViewCreated then uses to build the
 * spanned description and wire the buttons. A caller sets onConfirm to learn that the user
 * confirmed.
 */
package app.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DialogCreativeRuleBinding
import app.util.ToastUtils
import com.dravitro.common.base.WebViewActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xmhl.photoart.baibian.R

class RuleDialog : BottomSheetDialogFragment() {

    lateinit var mBinding: DialogCreativeRuleBinding

    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_creative_rule, container, false)
        mBinding = DialogCreativeRuleBinding.bind(view)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.tvDesc.apply {
            val builder = SpannableStringBuilder()
            builder.append(ToastUtils.getString(R.string.creative_rule_desc_1))
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // If the fragment is no longer attached to an activity, the tap opens nothing
                    // but still clears the highlight.
                    activity?.let {
                        WebViewActivity.start(it, "https://static.example/useragreement.html",
                            requireContext().getString(R.string.user_agreement)
                        )
                    }
                    (widget as TextView).highlightColor = ToastUtils.getColor(R.color.transparent)
                }

                // Restyles the link each time it is drawn: no underline, and the accent color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ToastUtils.getColor(R.color.color_FFAF07)
                }
            }
            // The span bounds are the builder length before and after the link text. For example,
            // a 10-character first part and a 4-character link give a span from 10 to 14.
            var start: Int = builder.length
            builder.append(ToastUtils.getString(R.string.privacy_text_2))
            var end: Int = builder.length
            // With INCLUSIVE_EXCLUSIVE, text appended at the span's end, here the second
            // description part, stays outside the link.
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(ToastUtils.getString(R.string.creative_rule_desc_2))
            text = SpannedString(builder)
        }
        mBinding.tvCancel.setOnClick2Listener {
            dismiss()
        }
        mBinding.tvConfirm.setOnClick2Listener {
            // The sheet is dismissed before onConfirm runs; with onConfirm null, confirm behaves
            // like cancel.
            dismiss()
            onConfirm?.invoke()
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mBinding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
    }
}
