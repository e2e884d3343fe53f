package app.imagepick

import ff.a_2

/**
 * Picker result callback that passes the picked items' values to [onNames],
 * or calls [onCancelCallback] when picking is cancelled.
 */
class NameCollectingCallback(
    private val multiple: Boolean,
    private val onNames: (List<String>) -> Unit,
    private val onCancelCallback: (() -> Unit)?
) : if_.f_2<a_2> {

    /**
     * A null list gives onNames an empty list, never onCancel.
     */
    override fun a(list: List<a_2>?) {
        // Single mode still maps every item; it does not keep just one. Only the chosen field
        // differs.
        if (multiple) {
            // Return all names as list
            val names = list?.map { it.f } ?: emptyList()
            onNames(names)
        } else {
            // Return each item's first available value
            val names = list?.map {
                it.e ?: it.c ?: it.b
            } ?: emptyList()
            onNames(names)
        }
    }

    override fun onCancel() {
        onCancelCallback?.invoke()
    }
}
