/*
 * Lets `ItemTouchHelper` drag the publish images left and right. Each step is forwarded to the
 * adapter's `move`, so the list order follows the drag, and swiping is off because the swipe flags
 * are 0.
 */
package review

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Long-press and drag sideways reorders the images to publish. */
class ImageDragCallback(private val adapter: PublishImageAdapter) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells `ItemTouchHelper` the move was applied. Positions of -1, for a
        // holder not bound to the adapter, are ignored inside `move`.
        adapter.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * Never called, because no swipe directions are enabled.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
