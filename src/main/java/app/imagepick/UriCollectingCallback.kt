package app.imagepick

import ff.a_2

/**
 * Picker result callback that passes the picked items' values to [onPaths],
 * or calls [onCancelCallback] when picking is cancelled.
 */
class UriCollectingCallback(
    private val multiple: Boolean,
    private val onPaths: (List<String>) -> Unit,
    private val onCancelCallback: (() -> Unit)?
) : if_.f_2<a_2> {

    /**
     * A null list gives onPaths an empty list, never onCancel.
     */
    override fun a(list: List<a_2>?) {
        // Single mode still maps every item; it does not keep just one. Only the chosen field
        // differs.
        if (multiple) {
            // Return all URIs as list
            val uris = list?.map { it.f } ?: emptyList()
            onPaths(uris)
        } else {
            // Return each item's first available value
            val uris = list?.map {
                it.e ?: it.c ?: it.b
            } ?: emptyList()
            onPaths(uris)
        }
    }

    override fun onCancel() {
        onCancelCallback?.invoke()
    }
}
