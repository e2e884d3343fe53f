/*
 * Supplies pages to a banner view. Each page is a full-size, center-cropped ImageView built in
 * code, and its image is loaded by URL through CacheHolder.cacheManager. The same placeholder
 * shows while the image loads and when it fails. A click on a page is forwarded to the listener
 * given to setItemClickListener, along with the item, the clicked view and its position.
 */
package app.ralridex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R
import com.youth.banner.adapter.BannerAdapter
import model.ImageItem

class ImageBannerAdapter(dataList: List<ImageItem>) : BannerAdapter<ImageItem, ImageBannerAdapter.ImageHolder>(dataList) {

    class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = params
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: ImageItem, position: Int, size: Int) {
        val url = data.url
        val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.picture_placeholder)
            .circle(false)
            .error(R.drawable.picture_placeholder)
            .build()
        CacheHolder.cacheManager.load(holder.imageView, url, options)

        // The listener is read at click time, not at bind time, so one set after binding still
        // receives clicks. When no listener is set, clicks do nothing.
        holder.imageView.setOnClickListener { v ->
            itemClickListener?.invoke(data, v, position)
        }
    }

    private var itemClickListener: ((ImageItem, View, Int) -> Unit)? = null

    fun setItemClickListener(listener: (ImageItem, View, Int) -> Unit) {
        itemClickListener = listener
    }
}
