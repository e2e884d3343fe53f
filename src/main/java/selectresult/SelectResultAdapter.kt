/*
 * Shows the candidate heads of a training as picture tiles and marks the selected one.
 * `setNewData` keeps the list itself, so callers can look up the selected item, and hands it to
 * the base adapter to display.
 */
package selectresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseRecyclerAdapter
import app.binding.ItemPicBinding
import com.bumptech.glide.Glide
import com.xmhl.photoart.baibian.R

/** The heads of a training; the chosen one is marked. */
class SelectResultAdapter : BaseRecyclerAdapter<SelectItem, ItemPicBinding>() {
    /**
     * The last list given to `setNewData`. The setter is private, so it changes only through that
     * method.
     */
    var data: List<SelectItem> = emptyList()
        private set

    fun setNewData(items: List<SelectItem>) {
        // `data` and the submitted list are the same instance, so changing an item's `selected`
        // field shows up in `data` at once.
        data = items
        submitList(items)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemPicBinding =
        ItemPicBinding.bind(inflater.inflate(R.layout.item_pic, parent, false))

    override fun bindViewHolder(viewHolder: ItemPicBinding, data: SelectItem, position: Int) {
        Glide.with(viewHolder.ivPic).load(data.url).into(viewHolder.ivPic)
        // The delete icon of `item_pic` is always hidden in this list.
        viewHolder.ivDelete.visibility = View.GONE
        viewHolder.root.isSelected = data.selected
        // The selected tile shows a check mark and the others show empty text, along with the
        // root's selected state.
        viewHolder.tvState.text = if (data.selected) "\u2713" else ""
    }
}
