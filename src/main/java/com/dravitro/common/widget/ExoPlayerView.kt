package com.dravitro.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.d_2
import player.VideoPlayer

/**
 * exo播放view
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : d_2(context, attrs) {

    /**
     * Created on first getExoPlayer call, so any early caller gets the same player later attached
     * in onFinishInflate.
     */
    private val exoPlayerLazy = lazy {
        ExoPlayerFactory.createExoPlayer(context)
    }

    fun getExoPlayer(): VideoPlayer {
        return exoPlayerLazy.value
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setPlayer(getExoPlayer())
        setShutterBackgroundColor(Color.TRANSPARENT)
    }
}
