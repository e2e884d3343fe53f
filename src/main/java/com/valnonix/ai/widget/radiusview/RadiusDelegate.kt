package com.valnonix.ai.widget.radiusview

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View

/**
 * The rounded background of the radius views: the view's own background colour (white when none)
 * in rounded corners, wrapped in a ripple when [isRipple]; [refresh] applies it.
 */
class RadiusDelegate(private val view: View) {
    var isRipple = false
    var radius = view.resources.displayMetrics.density * 8

    fun refresh() {
        val shape = GradientDrawable().apply {
            cornerRadius = radius
            setColor((view.background as? android.graphics.drawable.ColorDrawable)?.color ?: Color.WHITE)
        }
        view.background = if (isRipple) RippleDrawable(ColorStateList.valueOf(0x1F000000), shape, null) else shape
    }
}
