/*
 * Lays out a community post's images in two rows of two image views. Each subclass fills the
 * shared URL list and the click callback through its own chained setters. bind shows or hides each
 * view by its index against the URL count. Equality depends on the class, the base model and the
 * URLs.
 */
package models

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ItemCommunityImagesBinding
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import base.BaseEpoxyModel
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot

/**
 * A post's images (the Epoxy models OneImageModel_ to ImageFourModel_ of the decompiled code,
 * written by hand): up to four, two per row; a tap hands the image view and its URL to
 * onImageClick.
 */
abstract class CommunityImagesModel : BaseEpoxyModel() {
    protected var urls: List<String> = emptyList()
    /**
     * Not part of equals or hashCode, so a new listener alone does not make two models differ.
     */
    private var onImageClick: ((AppCompatImageView, String) -> Unit)? = null

    protected fun setOnImageClick(listener: (AppCompatImageView, String) -> Unit) {
        onImageClick = listener
    }

    override fun getDefaultLayout(): Int = R.layout.item_community_images

    override fun createBinding(view: View): ViewBindingRoot = ItemCommunityImagesBinding.bind(view)

    override fun bind(binding: ViewBindingRoot) {
        binding as ItemCommunityImagesBinding
        // The second row shows only for three or more URLs.
        AppContextHolder.setVisibleOrGone(binding.rowSecond, urls.size > 2)
        // Visibility by count: 1 URL shows view 0 and hides view 1 with GONE so it spans the row.
        // 2 URLs fill the first row. With 3 URLs, view 3 is INVISIBLE and still takes its space. 4
        // URLs show all four views.
        binding.images.forEachIndexed { index, imageView ->
            val url = urls.getOrNull(index)
            // A single image takes the whole row; a third image keeps the half width of its row.
            imageView.visibility = when {
                url != null -> View.VISIBLE
                index == 1 && urls.size == 1 -> View.GONE
                else -> View.INVISIBLE
            }
            if (url == null) {
                // An empty slot drops any listener left from an earlier bind.
                imageView.setOnClickListener(null)
            } else {
                CacheHolder.cacheManager.load(
                    imageView,
                    url,
                    ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.ic_history_place_holder).build()
                )
                // The listener is read at tap time, so it uses whatever callback was set last.
                imageView.setOnClickListener { onImageClick?.invoke(imageView, url) }
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this || (other is CommunityImagesModel && other.javaClass == javaClass && super.equals(other) && urls == other.urls)

    /**
     * Matches equals: equal URL lists and equal base models give equal hashes.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + urls.hashCode()
}

class OneImageModel_ : CommunityImagesModel() {
    fun imageUrl(url: String): OneImageModel_ {
        // Wraps the single URL in a one-element list.
        urls = listOf(url)
        return this
    }

    fun onImageClick(listener: (AppCompatImageView, String) -> Unit): OneImageModel_ {
        setOnImageClick(listener)
        return this
    }
}

class ImageTowModel_ : CommunityImagesModel() {
    fun imageUrls(imageUrls: List<String>): ImageTowModel_ {
        // The list is kept as given, with no cap on its length.
        urls = imageUrls
        return this
    }

    fun onImageClick(listener: (AppCompatImageView, String) -> Unit): ImageTowModel_ {
        setOnImageClick(listener)
        return this
    }
}

class ImageThreeModel_ : CommunityImagesModel() {
    fun imageUrls(imageUrls: List<String>): ImageThreeModel_ {
        urls = imageUrls
        return this
    }

    fun onImageClick(listener: (AppCompatImageView, String) -> Unit): ImageThreeModel_ {
        setOnImageClick(listener)
        return this
    }
}

/** Four or more images: the first four are shown. */
class ImageFourModel_ : CommunityImagesModel() {
    fun imageUrls(imageUrls: List<String>): ImageFourModel_ {
        // Keeps only the first four URLs; for example, six URLs show the first four.
        urls = imageUrls.take(4)
        return this
    }

    fun onImageClick(listener: (AppCompatImageView, String) -> Unit): ImageFourModel_ {
        setOnImageClick(listener)
        return this
    }
}
