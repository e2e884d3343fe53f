/*
 * Shows each picture address as a row, loaded through Glide and with the delete button hidden.
 * Rows are compared by string equality, and every tap goes to onShowTrainDialog.
 */
package app.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingAdapter
import app.binding.ItemPicBinding
import com.bumptech.glide.Glide
import com.xmhl.photoart.baibian.R

/** The pictures shown before the set is started; a tap opens the picture dialog. */
class PathAdapter : BaseBindingAdapter<String, ItemPicBinding>(SameItemDiff()) {
    var onShowTrainDialog: (() -> Unit)? = null

    fun submit(list: List<String>) = setData(list)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemPicBinding.bind(inflater.inflate(R.layout.item_pic, parent, false))

    override fun ItemPicBinding.bindItem(item: String) {
        Glide.with(ivPic).load(item).into(ivPic)
        ivDelete.visibility = View.GONE
        // Every row opens the same dialog; a tap does nothing until the host sets
        // onShowTrainDialog.
        root.setOnClickListener { onShowTrainDialog?.invoke() }
    }
}
