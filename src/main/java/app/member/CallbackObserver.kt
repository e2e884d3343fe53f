/*
 * Adapts a lambda into a LiveData Observer that forwards every changed value, including null,
 * straight to it.
 */
package app.member

import androidx.lifecycle.Observer

class CallbackObserver(
    val callback: ((Any?) -> Unit)
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback(t)
    }
}
