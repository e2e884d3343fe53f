/*
 * Base for list adapters whose rows are view bindings. A subclass inflates its binding in
 * createBinding and fills it in the bindItem extension, while ListAdapter diffs each list given to
 * setData with the supplied callback. Holder keeps only the binding, so bindItem can reach the
 * row's views.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ViewBindingRoot

/** A list adapter whose rows are bindings: subclasses make the binding and bind an item to it. */
abstract class BaseBindingAdapter<T, VB : ViewBindingRoot>(diff: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseBindingAdapter.Holder<VB>>(diff) {

    class Holder<VB : ViewBindingRoot>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun VB.bindItem(item: T)

    fun setData(list: List<T>) = submitList(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(createBinding(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) = holder.binding.bindItem(getItem(position))
}
