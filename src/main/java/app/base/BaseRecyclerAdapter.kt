package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list adapter over bindings: rows are made by createViewHolder and filled by bindViewHolder. */
abstract class BaseRecyclerAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRecyclerAdapter.Holder>() {
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<T>()

    /** Told of a tap on a row. */
    var listener: OnItemClickListener? = null

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
    }

    fun submitList(list: List<T>) {
        setData(list)
        notifyDataSetChanged()
    }

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindViewHolder(viewHolder: VB, data: T, position: Int)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(createViewHolder(LayoutInflater.from(parent.context), parent))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        bindViewHolder(holder.binding as VB, items[position], position)
        holder.itemView.setOnClickListener { listener?.onItemClick(this, it, holder.bindingAdapterPosition) }
    }
}

/** Told which row of a BaseRecyclerAdapter was tapped. */
interface OnItemClickListener {
    fun onItemClick(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int)
}

/** A row type whose items are of any type (the member page's plan cards). */
abstract class BaseItemBinder : BaseRecyclerAdapter<Any, ViewBinding>()
