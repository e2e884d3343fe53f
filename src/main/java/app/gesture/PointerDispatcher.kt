/*
 * Declares dispatchEvent, taking a MotionEvent and a PointerInputEvent and returning an h_2.
 */
package app.gesture

import android.view.MotionEvent
import com.bumptech.glide.manager.h_2

internal class PointerDispatcher {

    fun dispatchEvent(action: MotionEvent, input: PointerInputEvent): h_2 {
        throw NullPointerException()
    }

}
