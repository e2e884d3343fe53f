package com.valnonix.ai.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view with a rounded background (badges, small buttons): see [RadiusDelegate]. */
open class RadiusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    val delegate = RadiusDelegate(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        delegate.refresh()
    }
}
