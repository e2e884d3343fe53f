/*
 * Shows the set's photos that did not pass, each loaded by its imageUrl. Rows have no delete
 * button and no click handling.
 */
package app.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingAdapter
import app.binding.ItemPicBinding
import com.bumptech.glide.Glide
import com.xmhl.photoart.baibian.R

/** The photos of the set that did not pass. */
class PicAdapter : BaseBindingAdapter<TaskItem, ItemPicBinding>(SameItemDiff()) {
    /**
     * Rows are compared by whole-TaskItem equality, so a photo whose address changes counts as a
     * new row.
     */
    fun submit(list: List<TaskItem>) = setData(list)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemPicBinding.bind(inflater.inflate(R.layout.item_pic, parent, false))

    override fun ItemPicBinding.bindItem(item: TaskItem) {
        Glide.with(ivPic).load(item.imageUrl).into(ivPic)
        ivDelete.visibility = View.GONE
    }
}
