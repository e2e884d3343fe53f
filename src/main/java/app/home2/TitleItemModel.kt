/*
 * Epoxy model for the home list's title row. withTitleId gives it a fixed id, createBinding wraps
 * the layout in AllClickBinding, and bind attaches debounced listeners to the text and image that
 * both call onAllClick.
 */
package app.home2

import android.view.View
import app.binding.AllClickBinding
import base.BaseEpoxyModel
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot

/** The "templates" title row of the home list; its text and arrow open all templates. */
class TitleItemModel : BaseEpoxyModel() {

    /**
     * Must be set before either view is clicked; otherwise the lateinit access throws.
     */
    lateinit var onAllClick: () -> Unit

    fun withTitleId(): TitleItemModel {
        // Every instance gets this same id, so each list should hold only one title row.
        id("HomeItemTitle")
        return this
    }

    override fun createBinding(view: View): ViewBindingRoot = AllClickBinding.bind(view)

    override fun bind(binding: ViewBindingRoot) {
        // The cast relies on the binding coming from createBinding.
        val holder = binding as AllClickBinding
        holder.textView.setOnClickListener(TextClickListener(holder.textView, this))
        holder.imageView.setOnClickListener(ImageClickListener(holder.imageView, this))
    }

    override fun getDefaultLayout(): Int = R.layout.item_home_title

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returns 2 for any grid size, so the row spans the full width only when the grid has two
        // spans.
        return 2
    }

}
