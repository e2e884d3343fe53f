package app.member3

import androidx.lifecycle.Observer

private class SecondCallbackObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    /**
     * Forwards every value, null included, to the callback unchanged.
     */
    override fun onChanged(t: Any?) = callback.invoke(t)
}
