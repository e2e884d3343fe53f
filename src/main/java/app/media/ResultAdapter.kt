/*
 * Shows each picked local photo by its image path while the upload runs. Rows have no delete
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

/** The picked photos while they are checked and uploaded. */
class ResultAdapter : BaseBindingAdapter<DetectingUiState, ItemPicBinding>(SameItemDiff()) {
    fun submit(list: List<DetectingUiState>) = setData(list)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemPicBinding.bind(inflater.inflate(R.layout.item_pic, parent, false))

    override fun ItemPicBinding.bindItem(item: DetectingUiState) {
        Glide.with(ivPic).load(item.image).into(ivPic)
        ivDelete.visibility = View.GONE
        // uploadPaths builds every entry with needDetecting true, so each row shows the ellipsis
        // until the list is replaced.
        tvState.text = if (item.needDetecting) "…" else ""
    }
}
