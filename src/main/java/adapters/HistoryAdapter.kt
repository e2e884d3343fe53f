/*
 * Shows image-task records in a list. Each row loads a cover and a name, picks a status line from
 * the failure flag and the number of result images, and builds a strip of 72dp thumbnails, one per
 * image. Taps are not handled here. They go to three callback properties that the owner sets: one
 * for a thumbnail, one for the row and one for the delete icon. ListAdapter diffs each submitted
 * list by task_id for identity and by equality for content.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHistoryBinding
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R
import model.ImageItem
import model.ItemEntry
import util.ToastUtils

/**
 * The records list: a record shows its template cover and name and, once done, its result images.
 * Tapping a record opens its result, an image the result detail; the delete icon asks to delete.
 */
class HistoryAdapter : ListAdapter<ItemEntry, HistoryAdapter.ViewHolder>(Diff) {
    var onGalleryClick: ((ImageItem?, ItemEntry) -> Unit)? = null
    var onResultClick: ((ItemEntry) -> Unit)? = null
    var mClickListener: ((ItemEntry) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemHistoryBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.picture_placeholder).build()
            CacheHolder.cacheManager.load(ivCover, item.cover_url, options)
            tvName.text = item.name
            // Failure comes first, so a failed record reads as failed even if it has images.
            // Otherwise no images means still generating, and three images show the count string
            // with 3.
            tvStatus.text = if (item.failed) ToastUtils.getString(R.string.records_failed)
            else if (item.image_urls.isEmpty()) ToastUtils.getString(R.string.records_generating)
            else ToastUtils.getString(R.string.records_photo_count, item.image_urls.size)
            // Rows are recycled, so the previous record's thumbnails must be cleared first, or
            // they would pile up.
            llImages.removeAllViews()
            val size = AppContextHolder.dpToPx(72)
            for (image in item.image_urls) {
                val view = ImageView(llImages.context).apply {
                    layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = AppContextHolder.dpToPx(6) }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Each thumbnail captures its own image, so a tap reports which image was
                    // tapped along with its record.
                    setOnClickListener { onGalleryClick?.invoke(image, item) }
                }
                CacheHolder.cacheManager.load(view, image.url, options)
                llImages.addView(view)
            }
            root.setOnClickListener { onResultClick?.invoke(item) }
            ivDelete.setOnClickListener { mClickListener?.invoke(item) }
        }
    }

    class ViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<ItemEntry>() {
        /**
         * With the task id as identity, a record whose status or images change is rebound in place
         * instead of being removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: ItemEntry, newItem: ItemEntry) = oldItem.task_id == newItem.task_id

        /**
         * Any difference by ItemEntry's equals, such as a newly arrived image, rebinds the row.
         */
        override fun areContentsTheSame(oldItem: ItemEntry, newItem: ItemEntry) = oldItem == newItem
    }
}
