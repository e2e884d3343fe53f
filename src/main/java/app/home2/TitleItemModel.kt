package app.home2

import app.binding.AllClickBinding
import app.epoxy.BaseEpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.xmhl.photoart.baibian.R

@EpoxyModelClass(layout = R.layout.item_home_title)
abstract class TitleItemModel : BaseEpoxyModel<AllClickBinding>() {

    @EpoxyAttribute
    lateinit var onAllClick: () -> Unit

    override fun bind(holder: AllClickBinding) {
        // Text and image each get their own listener, so each is throttled by its own view's
        // stored click time.
        holder.textView.setOnClickListener(TextClickListener(holder.textView, this))
        holder.imageView.setOnClickListener(ImageClickListener(holder.imageView, this))
    }

    override fun unbind(holder: AllClickBinding) {
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The model always takes two spans, whatever the total count or position.
        return 2
    }

}
