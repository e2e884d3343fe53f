/*
 * Tells ItemTouchHelper which photos of a SelectedImageAdapter may be dragged, and forwards each
 * drag step to the adapter's move, which refuses a drop onto the add button.
 */
package app.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Long-press and drag reorders the template's photos; the add button stays last. */
class DragCallback(private val adapter: SelectedImageAdapter) : ItemTouchHelper.Callback() {
    /**
     * Zero flags make the add button undraggable. Other items drag in all four directions, and no
     * swipe directions are given.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (adapter.items()[viewHolder.bindingAdapterPosition].isAddButton) 0
        else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    /**
     * With no swipe flags, a swipe has nothing to do here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
