/*
 * Declares resolveTarget, taking a root h_2, a PointerInputEvent and a no-target flag and
 * returning an Int, plus reset.
 */
package app.gesture

import com.bumptech.glide.manager.h_2

internal class GestureTracker {

    fun resolveTarget(
        rootTarget: h_2,
        pointerEvent: PointerInputEvent,
        hasNoTarget: Boolean,
    ): Int {
        throw NullPointerException()
    }

    fun reset() {
        throw NullPointerException()
    }

}
