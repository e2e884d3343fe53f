package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose row taps go to [onItemClickListener]; subclasses make and bind the rows. */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    abstract fun bind(holder: RecyclerView.ViewHolder, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder, position)
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(this, it, holder.bindingAdapterPosition) }
    }
}

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseAdapter, view: View, position: Int)
}
