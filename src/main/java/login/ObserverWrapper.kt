/*
 * Adapts a lambda to a LiveData Observer; equality and hash follow the wrapped function.
 */
package login

import androidx.lifecycle.Observer

class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun equals(other: Any?): Boolean = other is ObserverWrapper<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
