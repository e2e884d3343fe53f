package text

import androidx.core.text.HtmlCompat

/** Texts that carry simple HTML markup (bold parts, line breaks), formatted for a TextView. */
object TextFormatter {
    fun format(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
