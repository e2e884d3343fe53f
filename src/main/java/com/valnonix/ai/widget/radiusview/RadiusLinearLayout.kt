package com.valnonix.ai.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout with a rounded (optionally rippled) background: see [RadiusDelegate]. */
open class RadiusLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val delegate = RadiusDelegate(this)
}
