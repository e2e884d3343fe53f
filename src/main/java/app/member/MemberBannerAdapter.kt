/*
 * Banner adapter that inflates one member-banner item per entry, loads its image resource through
 * the cache manager and sets its description text.
 */
package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import app.di.CacheHolder
import app.di.ImageOptions
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMemberBannerBinding
import com.xmhl.photoart.baibian.R
import com.youth.banner.adapter.BannerAdapter

internal class MemberBannerAdapter(mDatas: List<MemberBannerBean>) :
    BannerAdapter<MemberBannerBean, MemberBannerAdapter.ViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToParent false because the banner's RecyclerView attaches the item
        // view itself.
        return ViewHolder(
            ItemMemberBannerBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_member_banner, parent, false
                )
            )
        )
    }

    override fun onBindView(holder: ViewHolder, data: MemberBannerBean, position: Int, size: Int) {
        // The image is an Int, loaded with the default image options.
        CacheHolder.cacheManager.load(holder.binding.image, data.image, ImageOptions.DEFAULT)
        holder.binding.desc.text = data.bannerDesc
    }

    /**
     * Keeps the binding, so that onBindView reaches the image and text views without looking them
     * up again.
     */
    inner class ViewHolder(val binding: ItemMemberBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
