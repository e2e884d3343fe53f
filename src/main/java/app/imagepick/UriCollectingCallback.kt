package app.imagepick

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Picker result callback that passes the picked items' values to [onPaths],
 * or calls [onCancelCallback] when picking is cancelled.
 */
class UriCollectingCallback(
    private val multiple: Boolean,
    private val onPaths: (List<String>) -> Unit,
    private val onCancelCallback: (() -> Unit)?
) : OnResultCallbackListener<LocalMedia> {

    /**
     * A null list gives onPaths an empty list, never onCancel.
     */
    override fun onResult(list: List<LocalMedia>?) {
        // Single mode still maps every item; it does not keep just one. Only the chosen field
        // differs.
        if (multiple) {
            // Return all URIs as list
            val uris = list?.map { it.path } ?: emptyList()
            onPaths(uris)
        } else {
            // Return each item's first available value
            val uris = list?.map {
                it.compressPath ?: it.realPath ?: it.path
            } ?: emptyList()
            onPaths(uris)
        }
    }

    override fun onCancel() {
        onCancelCallback?.invoke()
    }
}
