/*
 * Clickable span that opens a web page for a MemberFinalFragment, with the triple's first element
 * as the title and its second as the URL; the span's text is drawn in a fixed color without
 * underline.
 */
package app.member2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import util.ToastUtils
import com.dravitro.common.base.WebViewActivity
import com.xmhl.photoart.baibian.R
import kotlin.Triple

class AgreementLinkSpan(
    val fragment: MemberFinalFragment,
    val signSet: Triple<String, String, String>
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Nothing opens while the fragment is detached and activity is null. After opening, the
        // TextView's highlight color becomes transparent so the tapped link shows no highlight; a
        // widget that isn't a TextView throws ClassCastException.
        fragment.activity?.let { activity ->
            WebViewActivity.start(
                activity,
                url = signSet.second,
                title = signSet.first,
            )
            (widget as TextView).setHighlightColor(ToastUtils.getColor(android.R.color.transparent))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This runs after the superclass styling, so it overrides the default link underline and
        // color.
        ds.isUnderlineText = false
        ds.color = ToastUtils.getColor(R.color.color_FFAF07)
    }
}
