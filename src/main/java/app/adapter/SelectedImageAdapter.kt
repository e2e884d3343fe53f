/*
 * Keeps the edit screen's photos in its own mutable list and shows each one with an optional
 * delete button. An entry may be the add button, which shows a fixed icon and reports taps instead
 * of loading a URL. submitItems replaces the list whole and redraws everything, while DragCallback
 * reorders entries one step at a time through move. The adapter also remembers the RecyclerView it
 * is attached to.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.CacheHolder
import app.di.ImageOptions
import app.model.PhotoItem
import com.xmhl.photoart.baibian.R

/**
 * The edit screen's photos: a tap on the add button calls [onItemClick], a removable photo's delete
 * button calls [onItemRemove].
 */
class SelectedImageAdapter : RecyclerView.Adapter<SelectedImageAdapter.Holder>() {
    private val list = mutableListOf<PhotoItem>()

    var onItemClick: (() -> Unit)? = null
    var onItemRemove: ((PhotoItem) -> Unit)? = null

    /** The list that shows this adapter, once attached. */
    var recyclerView: RecyclerView? = null

    fun items(): List<PhotoItem> = list

    fun setItems(items: List<PhotoItem>) = submitItems(items)

    fun submitItems(items: List<PhotoItem>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /** Moves a photo; nothing moves onto the add button. */
    fun move(from: Int, to: Int): Boolean {
        // Out-of-range positions, such as a stale -1 from an unbound holder, are refused. So is a
        // target holding the add button, which keeps it in place.
        if (from !in list.indices || to !in list.indices || list[to].isAddButton) return false
        // Removing and then inserting shifts the items in between by one, which matches what
        // notifyItemMoved tells the list.
        list.add(to, list.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_selected_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        if (item.isAddButton) {
            holder.photo.setImageResource(R.drawable.ic_add_pic)
            holder.photo.setOnClickListener { onItemClick?.invoke() }
        } else {
            CacheHolder.cacheManager.load(holder.photo, item.url, ImageOptions.DEFAULT)
            // A reused holder may still carry the add button's listener, so photos clear it.
            holder.photo.setOnClickListener(null)
        }
        // Visibility is set in both directions because holders are reused across items.
        holder.delete.visibility = if (item.isRemovable) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener { onItemRemove?.invoke(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.iv_photo)
        val delete: ImageView = view.findViewById(R.id.iv_delete)
    }
}
