/*
 * Observer that hands every Long? value, including null, to the wrapped callback.
 */
package app.member2

import androidx.lifecycle.Observer

class LiveDataObserverThree(
    val callback: LongChangeCallback
) : Observer<Long?> {
    override fun onChanged(t: Long?) {
        callback.invoke(t)
    }
}
