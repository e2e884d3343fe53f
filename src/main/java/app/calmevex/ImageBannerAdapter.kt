/*
 * Shows a list of AvatarHead items as banner pages. onCreateHolder builds a bare full-size
 * ImageView for each page. onBindView loads the item's url into it and attaches a
 * BannerClickListener, which reads onItemClick back from this adapter when the page is tapped.
 * Setting onItemClick later still reaches listeners that are already attached.
 */
package app.calmevex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.CacheHolder
import app.di.ImageOptions
import bean.AvatarHead
import com.xmhl.photoart.baibian.R
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(dataList: List<AvatarHead>) :
    BannerAdapter<AvatarHead, ImageBannerAdapter.ImageViewHolder>(dataList) {

    // 点击事件回调
    var onItemClick: ((url: String, view: View, position: Int) -> Unit)? = null

    inner class ImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }

    override fun onBindView(
        holder: ImageViewHolder,
        data: AvatarHead,
        position: Int,
        size: Int
    ) {
        if (null != data.url) {
            // The same placeholder drawable is shown while the image loads and when loading fails,
            // and the image is not cropped to a circle.
            CacheHolder.cacheManager.load(
                holder.imageView,
                data.url!!,
                ImageOptions.ImageOptionsBuilder()
                    .placeholder(R.drawable.picture_placeholder)
                    .circle(false).error(R.drawable.picture_placeholder).build()
            )
        }
        // A new listener is attached on every bind, so it always carries the data and position of
        // the item now shown in this holder.
        holder.imageView.setOnClickListener(BannerClickListener(data, this, holder, position))



    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // MATCH_PARENT on both axes with CENTER_CROP makes the image fill the whole banner page,
        // cropping the image instead of leaving bars.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ImageViewHolder(imageView)
    }
}
