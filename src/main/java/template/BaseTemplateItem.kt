/*
 * Base Epoxy model that fills a user template card from uiState. bind sets the card's margins by
 * column, loads the icon, writes the title, the author and the use count, and shows or hides the
 * unlock and diamond views. The card's click goes through DebouncedClickListener, which reads
 * onItemClick and uiState from this model. Both are lateinit and must be set before bind runs, or
 * the access throws.
 */
package template

import android.view.View
import app.binding.ItemUserTemplateBinding
import app.common.AppContextHolder
import dimens.DimenResolver
import app.di.CacheHolder
import app.di.ImageOptions
import app.home.TemplateItemUiState
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot
import base.BaseEpoxyModel
import util.ToastUtils

abstract class BaseTemplateItem : BaseEpoxyModel() {
    lateinit var uiState: TemplateItemUiState
    lateinit var onItemClick: (TemplateItemUiState) -> Unit
    var leftPos: Boolean = false

    override fun createBinding(view: View): ViewBindingRoot = ItemUserTemplateBinding.bind(view)

    /**
     * Nothing is cleared here, so the image and the click listener stay on the view until the next
     * bind replaces them.
     */
    override fun unbind(binding: ViewBindingRoot) {

    }

    override fun bind(binding: ViewBindingRoot) {
        binding as ItemUserTemplateBinding
        val root = binding.root
        // The two margin values swap between columns: the left item passes dp_20 then dp_6, and
        // the right item passes dp_6 then dp_20.
        if (leftPos) {
            AppContextHolder.setMargins(
                root,
                DimenResolver.resolve(R.dimen.dp_20),
                DimenResolver.resolve(R.dimen.dp_6)
            )
        } else {
            AppContextHolder.setMargins(
                root,
                DimenResolver.resolve(R.dimen.dp_6),
                DimenResolver.resolve(R.dimen.dp_20)
            )
        }
        binding.apply {
            CacheHolder.cacheManager.load(
                ivIcon,
                uiState.url,
                ImageOptions.ImageOptionsBuilder() // 指定 placeholder
                    .placeholder(R.drawable.ic_history_place_holder).circle(false).build()
            )

            tvTitle.text = uiState.name
            tvAuthor.text = ToastUtils.getString(R.string.home_item_author, uiState.authorName)

            // 使用量：模板 id 取模 100000 后加上使用次数
            val useNumValue = (uiState.templateId % 100000) + uiState.useNum
            // For example, templateId 123456 and useNum 50 give 23456 + 50 = 23506. That is not
            // below 10000, so the value is passed through scaleDown by 10000 into the _w string. A
            // sum of 9999 would show as it is.
            tvUseNum.text = if (useNumValue < 10000) {
                ToastUtils.getString(R.string.home_item_use_number, useNumValue)
            } else {
                ToastUtils.getString(R.string.home_item_use_number_w, ToastUtils.scaleDown(useNumValue, 10000L))
            }

            AppContextHolder.setVisibleOrGone(tvUnlock, uiState.unlock == 1)
            // The diamond price shows for a paid template that is not the user's and not unlocked.
            AppContextHolder.setVisibleOrGone(
                llDiamond,
                uiState.diamondAmount > 0 && uiState.belongMine != 1 && uiState.unlock != 1
            )
            tvDiamondAmount.text = uiState.diamondAmount.toString()

            // The card root is both the clicked view and the key for the debounce time, and the
            // listener reads uiState at click time rather than at bind time.
            root.setOnClickListener(DebouncedClickListener(root, this@BaseTemplateItem))
        }
    }
}
