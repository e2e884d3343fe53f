/*
 * A LiveData Observer tagged with a kind that forwards each changed value to its callback. Kind 0
 * and every other kind invoke the callback the same way.
 */
package app.member

import androidx.lifecycle.Observer

class ObserverWrapper(
    val kind: Int,
    val callback: ((Any?) -> Unit)
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> callback(t)
            else -> {
                this@ObserverWrapper.run {
                    callback.invoke(t)
                }
            }
        }

    }
}
