/*
 * Epoxy model for one template card on the home list. Epoxy fills the three attributes, then bind
 * sets margins by position, loads the icon, writes the name, author and use-count text, toggles
 * the unlock and diamond views, and attaches a click listener.
 */
package app.home2

import androidx.activity.o_2
import app.binding.DiamondItemBinding
import app.common.setMargins
import app.common.setVisibleOrGone
import app.di.ImageOptionsBuilder
import app.di.cacheManager
import app.epoxy.BaseEpoxyModel
import app.home.TemplateItemUiState
import app.res.DimenResolver
import util.ToastUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.xmhl.photoart.baibian.R

abstract class HomeItemModel : BaseEpoxyModel<DiamondItemBinding>() {

    @EpoxyAttribute
    var isFirstItem = false

    @EpoxyAttribute
    lateinit var onItemClick: (TemplateItemUiState) -> Unit

    @EpoxyAttribute
    lateinit var uiState: TemplateItemUiState


    override fun bind(holder: DiamondItemBinding) {
        // The first card and the others get the same two dimensions with their argument order
        // swapped.
        if (isFirstItem) {
            holder.root.setMargins(DimenResolver.getDimen(R.dimen.dp_20), DimenResolver.getDimen(R.dimen.dp_6))
        } else {
            holder.root.setMargins(DimenResolver.getDimen(R.dimen.dp_6), DimenResolver.getDimen(R.dimen.dp_20))
        }
        holder.ivIcon.apply {
            // The placeholder shows until the icon loads, and cross-fade is off.
            cacheManager.load(
                holder.ivIcon,
                uiState.url,
                ImageOptionsBuilder().apply {
                    placeholder = R.drawable.ic_history_place_holder
                    crossFade = false
                }.build()
            )
        }
        holder.nameText.text = uiState.name
        holder.authorText.text = ToastUtils.getString(R.string.home_item_author, uiState.authorName)
        // Displayed use count: real use count plus an offset taken from the template id
        val realNum = uiState.useNum + uiState.templateId % 100000
        // Counts below 10000 show as the plain number; from 10000 up, such as 26456, the count is
        // shown through formatDivide(realNum, 10000) with the other string.
        holder.useNumText.text = if (realNum < 10000) {
            ToastUtils.getString(R.string.home_item_use_number, realNum)
        } else {
            ToastUtils.getString(
                R.string.home_item_use_number_w,
                ToastUtils.formatDivide(realNum, 10000)
            )
        }
        // Any unlock value other than 1 sets the badge to gone.
        holder.tvUnlock.setVisibleOrGone(uiState.unlock == 1)
        holder.llDiamond.setVisibleOrGone(o_2.l(uiState))
        holder.diamondNumberText.text = uiState.diamondAmount.toString()
        // A new listener is made on every bind, and it replaces the one left by the card's
        // previous item.
        holder.root.setOnClickListener(LinearClickListener(holder.root, this))
    }

    override fun unbind(holder: DiamondItemBinding) {
    }

}
