/*
 * Observer that hands every Int? value, including null, to the wrapped IntChangeCallback.
 */
package app.member2

import androidx.lifecycle.Observer

class LiveDataObserverTwo(
    val callback: IntChangeCallback
) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        callback.invoke(t)
    }
}
