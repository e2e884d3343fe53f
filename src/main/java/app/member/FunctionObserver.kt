/*
 * Adapts a lambda into a LiveData Observer that forwards each value.
 */
package app.member

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(obj: Any?) = function.invoke(obj)
}
