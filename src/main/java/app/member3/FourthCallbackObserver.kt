/*
 * Observer that hands every value it receives straight to the given callback.
 */
package app.member3

import androidx.lifecycle.Observer

internal class FourthCallbackObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) = callback.invoke(value)
}
