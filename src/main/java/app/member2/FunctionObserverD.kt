/*
 * Forwards each LiveData change to the wrapped lambda, unchanged.
 */
package app.member2

import androidx.lifecycle.Observer

class FunctionObserverD(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)
}
