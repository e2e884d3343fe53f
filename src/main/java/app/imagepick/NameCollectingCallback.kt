package app.imagepick

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Picker result callback that passes the picked items' values to [onNames],
 * or calls [onCancelCallback] when picking is cancelled.
 */
class NameCollectingCallback(
    private val multiple: Boolean,
    private val onNames: (List<String>) -> Unit,
    private val onCancelCallback: (() -> Unit)?
) : OnResultCallbackListener<LocalMedia> {

    /**
     * A null list gives onNames an empty list, never onCancel.
     */
    override fun onResult(list: List<LocalMedia>?) {
        // Single mode still maps every item; it does not keep just one. Only the chosen field
        // differs.
        if (multiple) {
            // Return all names as list
            val names = list?.map { it.path } ?: emptyList()
            onNames(names)
        } else {
            // Return each item's first available value
            val names = list?.map {
                it.compressPath ?: it.realPath ?: it.path
            } ?: emptyList()
            onNames(names)
        }
    }

    override fun onCancel() {
        onCancelCallback?.invoke()
    }
}
