/*
 * Forwards a click on a banner image to the adapter's onItemClick with the item's url, the
 * holder's view and the position, and does nothing when the url is null or no callback is set.
 */
package app.calmevex

import android.view.View
import bean.AvatarHead

class BannerClickListener(
    val data: AvatarHead,
    val adapter: ImageBannerAdapter,
    val holder: ImageBannerAdapter.ImageViewHolder,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = data.url ?: return
        adapter.onItemClick?.invoke(url, holder.itemView, position)
    }

}
