/*
 * Handles a click on a row of the preview list, ignoring repeated clicks; an accepted click hands
 * the bound item to the adapter's onItemClick if one is set.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.common.AppContextHolder

class PreviewItemClickListener(
    layout: FrameLayout,
    private val adapter: MakePreviewAdapter,
    private val item: MakePreviewItemUiState
) : View.OnClickListener {
    private val view: View = layout

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            // The callback is read at click time, so a handler assigned after binding is still
            // used.
            adapter.onItemClick?.invoke(item)
        }
    }
}
