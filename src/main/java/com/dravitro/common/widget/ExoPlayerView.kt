/*
 * A player view that builds its own ExoPlayer when first needed and binds it once the layout is
 * inflated, so a view declared in XML comes with a player attached and a transparent shutter.
 */
package com.dravitro.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * exo播放view
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StyledPlayerView(context, attrs) {

    /**
     * Built on first access, from getExoPlayer or onFinishInflate; every later call returns that
     * same instance.
     */
    private val exoPlayerLazy = lazy {
        ExoPlayer.Builder(context).build()
    }

    fun getExoPlayer(): ExoPlayer {
        return exoPlayerLazy.value
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setPlayer(getExoPlayer())
        setShutterBackgroundColor(Color.TRANSPARENT)
    }
}
