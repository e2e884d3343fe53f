package app.home2

import android.view.View
import app.binding.HomeHeaderBinding
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot

/** The home list's header: user avatar, banner, creative center and avatar switch entries. */
class BannerItemModel : BannerModelBase() {
    fun withHomeItemBanner(): BannerItemModel {
        // A fixed id, so the controller treats every instance as the same item.
        id("HomeItemBanner")
        return this
    }

    override fun createBinding(view: View): ViewBindingRoot = HomeHeaderBinding.bind(view)

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getDefaultLayout(): Int = R.layout.item_home_banner
}
