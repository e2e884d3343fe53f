package com.valnonix.ai.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout with a rounded (optionally rippled) background: see [RadiusDelegate]. */
open class RadiusConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val delegate = RadiusDelegate(this)
}
