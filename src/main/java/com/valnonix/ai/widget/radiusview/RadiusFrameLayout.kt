package com.valnonix.ai.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout with a rounded (optionally rippled) background: see [RadiusDelegate]. */
open class RadiusFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val delegate = RadiusDelegate(this)
}
