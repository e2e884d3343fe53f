package app.ext

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The app's TextView helpers. */
fun TextView.setColor(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** [style] is a Typeface style (Typeface.BOLD, Typeface.NORMAL) on the current typeface family. */
fun TextView.setStyle(style: Int) = setTypeface(null, style)
