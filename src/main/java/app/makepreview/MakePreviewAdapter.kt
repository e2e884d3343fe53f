/*
 * Binds preview thumbnails into a list. Each row loads its image through the shared cache manager
 * with a placeholder and cross-fade. The selection mark is visible only for selected items, and
 * row clicks are passed to onItemClick through a listener that filters repeated clicks.
 */
package app.makepreview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseBindingAdapter
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R
import app.binding.ItemMakePreviewSelectBinding

class MakePreviewAdapter : BaseBindingAdapter<MakePreviewItemUiState, ItemMakePreviewSelectBinding>(ItemDiffCallback()) {

    /**
     * When this is null, row clicks are accepted but have no effect.
     */
    var onItemClick: ((MakePreviewItemUiState) -> Unit)? = null

    override fun ItemMakePreviewSelectBinding.bindItem(item: MakePreviewItemUiState) {
        val imageView = this.ivImage
        val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.ic_place_holder_gif).crossFade(true).build()
        CacheHolder.cacheManager.load(imageView, item.imgUrl, options)
        val vSelect = this.vSelect
        AppContextHolder.setVisibleOrGone(vSelect, item.isSelect)
        // A new listener is set on every bind, so it always carries the item currently shown in
        // this row.
        root.setOnClickListener(PreviewItemClickListener(root, this@MakePreviewAdapter, item))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemMakePreviewSelectBinding {
        val view = inflater.inflate(R.layout.item_make_preview_select, parent, false)
        return ItemMakePreviewSelectBinding.bind(view)
    }

    /**
     * Rows are matched by imgUrl and redrawn when any field differs, so toggling isSelect on the
     * same image rebinds that row in place.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<MakePreviewItemUiState>() {
        override fun areContentsTheSame(oldItem: MakePreviewItemUiState, newItem: MakePreviewItemUiState): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: MakePreviewItemUiState, newItem: MakePreviewItemUiState): Boolean {
            return oldItem.imgUrl == newItem.imgUrl
        }
    }
}
