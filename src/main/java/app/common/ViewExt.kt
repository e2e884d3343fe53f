package app.common

import android.view.View

// The extension forms of AppContextHolder's view helpers, as the callers write them.
fun View.show() = AppContextHolder.show(this)

fun View.hide() = AppContextHolder.hide(this)

/** GONE: the view leaves the layout. */
fun View.remove() {
    visibility = View.GONE
}

fun View.getSingleClickTime(): Long = AppContextHolder.getSingleClickTime(this)

fun View.setSingleClickTime(time: Long) = AppContextHolder.setSingleClickTime(this, time)

/** Turns the view round and round (a busy indicator) until [stopRotateAnim]. */
fun View.startRotateAnim() {
    if (animation != null) return
    startAnimation(android.view.animation.RotateAnimation(0f, 360f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
        android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000L
        repeatCount = android.view.animation.Animation.INFINITE
    })
}

fun View.stopRotateAnim() = clearAnimation()

/** Runs the animated drawable of an animation view; [stop] holds it. */
fun android.widget.ImageView.start() {
    (drawable as? android.graphics.drawable.Animatable)?.start()
}

fun android.widget.ImageView.stop() {
    (drawable as? android.graphics.drawable.Animatable)?.stop()
}
fun View.visibleOrGone(visible: Boolean) = AppContextHolder.setVisibleOrGone(this, visible)

/** Sets [view]'s start (left) margin to [start] pixels. */
fun setMargins(start: Int, view: View) {
    val params = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
    params.leftMargin = start
    view.layoutParams = params
}
