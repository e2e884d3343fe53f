/*
 * Binds each TemplateModel to an item row and forwards taps and long presses to two callbacks the
 * screen sets. DiffUtil matches rows by templateId and redraws a row when its model no longer
 * equals the old one.
 */
package i9

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseBindingAdapter
import app.binding.ItemUserTemplateBinding
import app.data.TemplateModel
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** The creator's templates: cover, name, state, uses and price; a tap and a long press go to the screen. */
class CreativeCenterAdapter : BaseBindingAdapter<TemplateModel, ItemUserTemplateBinding>(Diff) {
    /**
     * Null until the screen sets it; a tap then does nothing.
     */
    var onItemClick: ((TemplateModel) -> Unit)? = null
    var onItemLongClick: ((TemplateModel) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemUserTemplateBinding =
        ItemUserTemplateBinding.bind(inflater.inflate(R.layout.item_user_template, parent, false))

    /**
     * Listeners are set again on every bind, so a recycled row always reports the item it
     * currently shows.
     */
    override fun ItemUserTemplateBinding.bindItem(item: TemplateModel) {
        // Only the first image is the cover; with no images nothing is loaded into ivIcon.
        item.images?.firstOrNull()?.let { CacheHolder.cacheManager.load(ivIcon, it.url, ImageOptions.DEFAULT) }
        tvTitle.text = item.name
        // templateType 1 reads as on the shelf, and every other value reads as off the shelf.
        tvAuthor.text = ToastUtils.getString(if (item.templateType == 1) R.string.creative_on_shelf else R.string.creative_off_shelf)
        tvUseNum.text = ToastUtils.getString(R.string.home_item_use_number, item.useCount ?: 0)
        // A null price shows as "0".
        tvDiamondAmount.text = (item.price ?: 0).toString()
        root.setOnClickListener { onItemClick?.invoke(item) }
        // Returning true consumes the long press, so the row's tap listener does not also fire.
        root.setOnLongClickListener { onItemLongClick?.invoke(item); true }
    }

    object Diff : DiffUtil.ItemCallback<TemplateModel>() {
        override fun areItemsTheSame(a: TemplateModel, b: TemplateModel) = a.templateId == b.templateId
        /**
         * Uses TemplateModel's own equals, so any changed field redraws the row.
         */
        override fun areContentsTheSame(a: TemplateModel, b: TemplateModel) = a == b
    }
}
