package com.valnonix.ai.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A plain view with a rounded background (dividers, colour blocks): see [RadiusDelegate]. */
open class RadiusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val delegate = RadiusDelegate(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        delegate.refresh()
    }
}
